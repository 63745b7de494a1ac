/*
 * Builds the guide pages as full-screen centered white TextViews, with backgrounds taken in turn
 * from a fixed set of four drawables. The last page shows a start label, and tapping it calls
 * finishSplash on the activity. Every other page starts on its first text, or on a random line
 * when it has none, and each tap moves to the next text. release() clears both fields, and
 * getCount then reports zero.
 */
package com.talvenor.haowan.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenor.haowan.R;
import com.talvenor.haowan.acitivty.SplashActivity;
import com.talvenor.haowan.base.util.RandomPicks;
import com.talvenor.haowan.bean.normal.GuidePage;

import java.util.List;

/**
 * 引导页：第一页每点一次换一句文字，最后一页点击进入主界面。
 */
public class GuidePagerAdapter extends PagerAdapter {
    /**
     * A page picks its background by position modulo 4, so positions 0–3 use each drawable once
     * and position 5 reuses index 1.
     */
    private static final int[] BACKGROUNDS = {R.drawable.s, R.drawable.x, R.drawable.w, R.drawable.q};

    private SplashActivity activity;
    private List<GuidePage> pages;

    public GuidePagerAdapter(SplashActivity activity, List<GuidePage> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the TextView itself as the page key, so the page view and the
        // key are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        page.setTextColor(Color.WHITE);
        page.setBackgroundResource(BACKGROUNDS[position % BACKGROUNDS.length]);
        // The list is captured once here and shared by the click listener below, so later taps
        // cycle through this same list.
        final List<String> texts = pages.get(position).getTexts();
        if (position == getCount() - 1) {
            page.setText("开始玩儿");
        } else if (texts != null && !texts.isEmpty()) {
            page.setText(texts.get(0));
        } else {
            page.setText(RandomPicks.randomFunText());
        }
        page.setOnClickListener(new View.OnClickListener() {
            // Each page instance has its own counter, starting at 0 to match the first text shown;
            // a page built again starts over at 0.
            private int textIndex;

            @Override
            public void onClick(View v) {
                if (position == getCount() - 1) {
                    if (activity != null) {
                        activity.finishSplash();
                    }
                } else if (texts != null && !texts.isEmpty()) {
                    // Wraps around the list. With 3 texts the taps show indices 1, 2, 0, 1 and so
                    // on.
                    textIndex = (textIndex + 1) % texts.size();
                    page.setText(texts.get(textIndex));
                }
            }
        });
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Drops the activity and the pages; later taps do nothing. */
    public void release() {
        activity = null;
        pages = null;
    }
}
