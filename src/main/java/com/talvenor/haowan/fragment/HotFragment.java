/*
 * Shows the hot list. View creation copies the items from ItemRepository.getHotItems into a list
 * the fragment owns and binds it through a ContentAdapter, and onEvent redraws that list when
 * piano mode changes or certain MeEvents arrive. Because a(Bundle) turns eventBusEnabled off, the
 * EventBus registration made by BaseFragment lasts from a(Bundle) until t(). destroyData releases
 * the adapter and empties the list, and after that onEvent ignores events.
 */
package com.talvenor.haowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.ContentAdapter;
import com.talvenor.haowan.adapter.item.HotItemType;
import com.talvenor.haowan.base.util.ItemRepository;
import com.talvenor.haowan.base.event.Subscriber;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.bean.event.MeEvent;
import com.talvenor.haowan.bean.event.PianoModeChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * “最热”界面的Fragment
 */
public class HotFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;

    private ListView listView;

    //数据
    private List<ListItem> listData;

    private ContentAdapter adapter;

    /**
     * Stores fromWhere under the key "from_where" in a new Bundle that is passed to g().
     */
    public static HotFragment newInstance(int fromWhere) {
        HotFragment hotFragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from_where", fromWhere);
        hotFragment.g(bundle);
        return hotFragment;
    }


    @Subscriber
    private void onEvent(BaseEvent baseEvent) {
        // adapter is null before view creation and after destroyData, so events that arrive in
        // those windows are dropped.
        if (baseEvent != null) {
            if (adapter != null){
                if (baseEvent instanceof PianoModeChangeEvent) {
                    adapter.notifyDataSetChanged();
                } else if (baseEvent instanceof MeEvent) {
                    MeEvent meEvent = (MeEvent) baseEvent;
                    // Only a MeEvent of type 1 causes a redraw and other types are ignored, while
                    // any PianoModeChangeEvent redraws.
                    if (meEvent.getType() == 1) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected int getFragmentId() {
        return 20000002;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate((R.layout.hot_fragment), container, false);
        Logger.info("hot_fragment   onCreateView");
        listView = (ListView) rootView.findViewById(R.id.hot_list);
        // A new list on each call, so the adapter holds this fragment's own copy; a null or empty
        // result from getHotItems leaves the list empty rather than null.
        listData = new ArrayList<>();

        List<ListItem> data = ItemRepository.getHotItems(j());
        if (data != null && !data.isEmpty()) {
            listData.addAll(data);
        }
        adapter = new ContentAdapter(i(), listData, listView, HotItemType.INSTANCE);
        listView.setAdapter(adapter);

        initData();
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        setEventBusEnabled(false);
    }

    @Override
    protected void destroyData() {
        if (adapter != null) {
            adapter.release();
            adapter = null;
            Logger.debug("HotFragment  doDestory if (hotAdapter != null) {");
        }
        if (listData != null) {
            // The list is serialized for the log before clear(), so the log records what was on
            // screen.
            Logger.debug("HotFragment  doDestory if (listData != null) {" + JSON.toJSONString(listData));
            listData.clear();
            listData = null;
        }
        listView = null;
        Logger.debug("HotFragment  protected void doDestory() {");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
