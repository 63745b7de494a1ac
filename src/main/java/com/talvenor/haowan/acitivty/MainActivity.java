/*
 * Main screen with four bottom tabs. initViews collects the tab views in TAGS order, makes this
 * activity their click listener and shows tab 0. showTab builds a fresh fragment for the chosen
 * tab and passes it, with main_container and the tab's tag, to a new transaction. It then
 * recolours the tabs and copies the tab's text into the title bar.
 */
package com.talvenor.haowan.acitivty;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.base.widget.CommonTitleBar;
import com.talvenor.haowan.fragment.HotFragment;
import com.talvenor.haowan.fragment.MainFragment;
import com.talvenor.haowan.fragment.MeFragment;
import com.talvenor.haowan.fragment.SearchFragment;

/**
 * 主界面：底部四个标签（综合、最热、搜索、我），各显示一个列表 Fragment。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexed like the tabs array and the switch in showTab: 0 main, 1 hot, 2 search, 3 me.
     */
    private static final String[] TAGS = {"main", "hot", "search", "me"};

    private CommonTitleBar titleBar;
    private TextView[] tabs;
    /**
     * -1 matches no tab, so the first showTab(0) is not skipped.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar = (CommonTitleBar) findViewById(R.id.d5);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_main), (TextView) findViewById(R.id.tab_hot),
                (TextView) findViewById(R.id.tab_search), (TextView) findViewById(R.id.tab_me)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showTab(0);
    }

    /** Shows the tab's fragment (a new one each time the tab changes) and marks the tab. */
    public void showTab(int index) {
        // Tapping the tab already shown does nothing, so its fragment is not rebuilt.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        Fragment fragment;
        switch (index) {
            case 1: fragment = HotFragment.newInstance(getPageId()); break;
            case 2: fragment = SearchFragment.newInstance(getPageId()); break;
            case 3: fragment = MeFragment.newInstance(getPageId()); break;
            // Index 0 lands here.
            default: fragment = MainFragment.newInstance(getPageId()); break;
        }
        getSupportFragmentManager().beginTransaction().b(R.id.main_container, fragment, TAGS[index]).a();
        for (int i = 0; i < tabs.length; i++) {
            // With showTab(2), the search tab gets R.color.ab and the other three turn gray.
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.ab) : Color.GRAY);
        }
        titleBar.setCenterText(tabs[index].getText().toString());
    }

    @Override
    protected int getPageId() {
        // Every tab fragment receives this value through newInstance.
        return 10000001;
    }

    @Override
    public void onClick(View v) {
        // The loop finds which tab was clicked and passes its index to showTab.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
    }
}
