/*
 * Shows the combined list. View creation inflates main_fragment and calls initData, which finds
 * the ListView inside that view, copies ItemRepository.getMainItems into a new list and binds it
 * with a ContentAdapter. Unlike the hot, me and search fragments it leaves eventBusEnabled at its
 * default and has no event handler, and its destroyData keeps all references.
 */
package com.talvenor.haowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.ContentAdapter;
import com.talvenor.haowan.adapter.item.MainItemType;
import com.talvenor.haowan.base.util.ItemRepository;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合界面的Fragment
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {

    private ListView listView;

    private List<ListItem> listData;

    private ContentAdapter adapter;

    private View rootView;

    public static MainFragment newInstance(int fromWhere) {
        MainFragment mainFragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("from_where", fromWhere);
        mainFragment.g(args);
        return mainFragment;
    }

    @Override
    public void initData() {
        super.initData();
        // rootView must already be inflated here, so calling initData before view creation would
        // throw NullPointerException; each later call replaces the list and the adapter.
        listView = (ListView) rootView.findViewById(R.id.main_list);
        listData = new ArrayList<>();
        List<ListItem> data = ItemRepository.getMainItems(j());
        if (data != null && !data.isEmpty()) {
            listData.addAll(data);
        }
        adapter = new ContentAdapter(i(), listData, listView, MainItemType.INSTANCE);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getFragmentId() {
        // Appears only in BaseFragment's log lines.
        return 20000001;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_fragment, container, false);
        initData();
        Logger.info("main_fragment   onCreateView");
        return rootView;
    }

    @Override
    protected void destroyData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
