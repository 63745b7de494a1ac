package com.talvenor.haowan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvenor.haowan.base.model.ListItem;

import java.util.List;

/**
 * 通用列表适配器：每个 ListItem 自带行视图，点击交给被点的那一项。
 */
public class ContentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private List<? extends ListItem> items;
    private ListView listView;

    /** The style constant changes nothing here: each item draws its own row. */
    public ContentAdapter(Context context, List<? extends ListItem> items, ListView listView, int style) {
        this.items = items;
        this.listView = listView;
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows are owned by their items, so the list must not recycle them between positions. */
    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        items.get(position).onClick(view);
    }

    /** Drops the list and its click listener; the adapter shows nothing afterwards. */
    public void release() {
        if (listView != null) {
            listView.setOnItemClickListener(null);
            listView = null;
        }
        items = null;
        notifyDataSetChanged();
    }
}
