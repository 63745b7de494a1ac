/*
 * Shows the search list and keeps the description of the item returned by
 * ItemRepository.findItem(listData, 104) in step with playback events. View creation finds the
 * ListView and then calls initData, which copies ItemRepository.getSearchItems into a new list
 * bound to a ContentAdapter. Like the hot and me fragments it turns eventBusEnabled off in
 * a(Bundle), so it stays registered from that call until t().
 */
package com.talvenor.haowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.adapter.ContentAdapter;
import com.talvenor.haowan.adapter.item.ItemModel;
import com.talvenor.haowan.adapter.item.SearchItemType;
import com.talvenor.haowan.base.util.ItemRepository;
import com.talvenor.haowan.base.event.Subscriber;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.bean.event.MeEvent;
import com.talvenor.haowan.bean.event.PianoModeChangeEvent;
import com.talvenor.haowan.bean.normal.MeCommon;
import com.talvenor.haowan.function.music.event.PlayEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * “搜索”界面的Fragment
 */
public class SearchFragment extends BaseFragment {

    private ListView listView;

    private List<ListItem> listData;

    private ContentAdapter adapter;

    private View rootView;

    public static SearchFragment newInstance(int fromWhere) {
        SearchFragment searchFragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from_where", fromWhere);
        searchFragment.g(bundle);
        return searchFragment;
    }

    @Subscriber
    private void onEvent(BaseEvent baseEvent) {
        // Events that arrive before initData has built the adapter are dropped.
        if (adapter != null && baseEvent != null) {
            if (baseEvent instanceof PlayEvent) {
                PlayEvent playEvent = (PlayEvent) baseEvent;
                // Play types 3, 5 and 7 set the playing text and types 4 and 2 clear it; any other
                // play type changes nothing and causes no redraw.
                if (playEvent.getType() == 3
                        || playEvent.getType() == 5 ||
                        playEvent.getType() == 7) {
                    ItemModel itemModel = ItemRepository.findItem(listData, 104);
                    // The redraw happens only when the item exists and holds a MeCommon, so a list
                    // without that item ignores play events.
                    if (itemModel != null && itemModel.getData() != null &&
                            itemModel.getData() instanceof MeCommon) {
                        ((MeCommon) itemModel.getData()).setDescription("正在播放音乐...");
                        adapter.notifyDataSetChanged();
                    }
                } else if (playEvent.getType() == 4 ||
                        playEvent.getType() == 2) {
                    ItemModel itemModel = ItemRepository.findItem(listData, 104);
                    if (itemModel != null && itemModel.getData() != null &&
                            itemModel.getData() instanceof MeCommon) {
                        ((MeCommon) itemModel.getData()).setDescription("");
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (baseEvent instanceof MeEvent) {
                MeEvent meEvent = (MeEvent) baseEvent;
                if (meEvent.getType() == 1) {
                    adapter.notifyDataSetChanged();
                }
            } else if (baseEvent instanceof PianoModeChangeEvent) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // listView must be set before this call, which is why view creation assigns it first; each
        // call replaces both the list and the adapter.
        listData = new ArrayList<>();
        List<ListItem> data = ItemRepository.getSearchItems(j());
        // A null or empty result leaves the list empty rather than null, so findItem always
        // receives a list.
        if (data != null && !data.isEmpty()) {
            listData.addAll(data);
        }
        adapter = new ContentAdapter(i(), listData, listView, SearchItemType.INSTANCE);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getFragmentId() {
        return 20000003;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        Logger.info("fragment_search   onCreateView");
        listView = (ListView) rootView.findViewById(R.id.search_list);
        initData();
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Called after super.a, so BaseFragment's registration stays the only one.
        setEventBusEnabled(false);
    }

    @Override
    protected void destroyData() {

    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void r() {
        super.r();
    }

    @Override
    public void s() {
        super.s();
    }
}
