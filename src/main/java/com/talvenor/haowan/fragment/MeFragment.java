/*
 * Shows the "me" list and sets the highlight flag on at most one item each time initData runs.
 * View creation copies ItemRepository.getMeItems into a new list bound to a ContentAdapter.
 * initData then runs addDefaultItems: unless some item is already highlighted, it walks a fixed
 * priority order of types and marks the first item whose ConfigManager seen flag is still false.
 * The flag is written into the MeCommon objects the adapter was given. onEvent redraws on MeEvent
 * type 1 and, on piano mode changes, updates the description of the item of type 10.
 */
package com.talvenor.haowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.acitivty.MainActivity;
import com.talvenor.haowan.adapter.ContentAdapter;
import com.talvenor.haowan.adapter.item.ItemModel;
import com.talvenor.haowan.adapter.item.ListStyle;
import com.talvenor.haowan.base.config.ConfigManager;
import com.talvenor.haowan.base.util.ItemRepository;
import com.talvenor.haowan.base.event.Subscriber;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.model.ListItem;
import com.talvenor.haowan.bean.event.BaseEvent;
import com.talvenor.haowan.bean.event.MeEvent;
import com.talvenor.haowan.bean.event.PianoModeChangeEvent;
import com.talvenor.haowan.bean.normal.MeCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * “我”界面的Fragment
 */
public class MeFragment extends BaseFragment {
    private View rootView;

    private ListView listView;

    //数据
    private List<ListItem> listData;

    private ContentAdapter adapter;

    private void initHeader() {

    }

    //添加默认的数据
    private void addDefaultItems() {
        // An existing highlight stops the whole pass, so repeated calls never add a second one.
        for (ListItem listItem : listData) {
            if (listItem.getData() != null && listItem.getData() instanceof MeCommon) {
                MeCommon meCommon = (MeCommon) listItem.getData();
                if (meCommon.isHighlight()) {
                    return;
                }
            }
        }
        // The order sets priority. With these values, if type 4 is already seen but type 10 is
        // not, the first item of type 10 is highlighted and the pass ends. Types missing from this
        // array are never highlighted.
        int types[] = {4, 10, 5, 6, 7, 3, 9, 8};
        addMissingItems(types);
    }

    public static MeFragment newInstance(int fromWhere) {
        MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from_where", fromWhere);
        meFragment.g(bundle);
        return meFragment;
    }

    // 按给定的类型顺序，高亮第一个尚未查看过的条目
    private void addMissingItems(int[] types) {
        // A null or empty order highlights nothing.
        if (types == null || types.length == 0) {
            return;
        }
        // The outer loop runs over the priority order and the inner one over the list, so the
        // first type with an unseen item wins, not the first item in list order.
        for (int i = 0; i < types.length; i++) {
            for (ListItem listItem : listData) {
                if (listItem != null && listItem.getData() != null &&
                        listItem.getData() instanceof MeCommon) {
                    MeCommon meCommon = (MeCommon) listItem.getData();
                    // Each clause checks the item's type against both a fixed value and types[i],
                    // so an enableItem method runs only for the type being sought. && binds
                    // tighter than ||, and short-circuiting means no flag is set for any other
                    // type.
                    if (meCommon.getType() == 8 && meCommon.getType() == types[i] && enableItem8(listItem) ||
                            meCommon.getType() == 5 && meCommon.getType() == types[i] && enableItem5(listItem) ||
                            meCommon.getType() == 6 && meCommon.getType() == types[i] && enableItem6(listItem) ||
                            meCommon.getType() == 10 && meCommon.getType() == types[i] && enableItem10(listItem) ||
                            meCommon.getType() == 7 && meCommon.getType() == types[i] && enableItem7(listItem) ||
                            meCommon.getType() == 3 && meCommon.getType() == types[i] && enableItem3(listItem) ||
                            meCommon.getType() == 9 && meCommon.getType() == types[i] && enableItem9(listItem) ||
                            (meCommon.getType() == 4 && meCommon.getType() == types[i] && enableItem4(listItem))) {
                        // Stops after the first highlight is set, which keeps it to at most one
                        // per call.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sets the highlight and returns true only when ConfigManager reports type 8 as not yet seen,
     * and the other enableItem methods follow the same pattern with their own flag. The seen flag
     * is only read here, never changed.
     */
    private boolean enableItem8(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType8Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    private boolean enableItem7(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType7Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    private boolean enableItem5(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType5Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    private boolean enableItem6(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType6Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    private boolean enableItem10(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType10Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    private boolean enableItem3(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType3Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    private boolean enableItem9(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType9Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    private boolean enableItem4(ListItem listItem) {
        boolean highlighted = false;
        if (listItem != null && listItem.getData() != null && listItem.getData() instanceof MeCommon) {
            if (!ConfigManager.getInstance().isType4Seen()) {
                ((MeCommon) listItem.getData()).setHighlight(true);
                highlighted = true;
            }
        }
        return highlighted;
    }

    @Subscriber
    private void onEvent(BaseEvent baseEvent) {
        if (baseEvent != null) {
            if (adapter != null){
                // Only a MeEvent of type 1 redraws, while a PianoModeChangeEvent always redraws,
                // even when no item of type 10 is found.
                if ( baseEvent instanceof MeEvent && baseEvent.getType() == 1) {
                    adapter.notifyDataSetChanged();
                } else if (baseEvent instanceof PianoModeChangeEvent) {
                    ItemModel item10 = ItemRepository.findItem(listData, 10);
                    if (item10 != null && item10.getData() != null && item10.getData() instanceof MeCommon) {
                        // Type 1 sets the text and type 2 clears it to empty; any other type
                        // leaves the description as it was.
                        if (baseEvent.getType() == 1) {
                            ((MeCommon) item10.getData()).setDescription("钢琴模式已开启");
                        } else if (baseEvent.getType() == 2) {
                            ((MeCommon) item10.getData()).setDescription("");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        initHeader();
        // Must run after view creation has filled listData, because addDefaultItems iterates
        // listData and would throw NullPointerException while it is null.
        addDefaultItems();
        if (j() instanceof MainActivity) {
        }
    }

    @Override
    protected int getFragmentId() {
        return 20000004;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate((R.layout.fragment_me), container, false);
        listView = (ListView) rootView.findViewById(R.id.me_list);
        listData = new ArrayList<>();
        List<ListItem> data = ItemRepository.getMeItems(j());
        if (data != null && !data.isEmpty()) {
            listData.addAll(data);
        }
        adapter = new ContentAdapter(i(), listData, listView, ListStyle.INSTANCE);
        listView.setAdapter(adapter);
        Logger.info("fragment_me   onCreateView");
        initData();
        return rootView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Leaves the EventBus registration to the one made in BaseFragment's a(Bundle), which t()
        // removes; r() and s() no longer register or unregister.
        setEventBusEnabled(false);
    }

    @Override
    protected void destroyData() {

    }

}
