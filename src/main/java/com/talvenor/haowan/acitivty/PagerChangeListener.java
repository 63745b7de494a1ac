/*
 * Keeps the large-image page's position, index counter and title in step with the pager; only page
 * selection does anything.
 */
package com.talvenor.haowan.acitivty;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

/**
 * Shows "i/n" and the title of the photo paged to.
 */
class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final ShowLargeImageActivity activity;

    PagerChangeListener(ShowLargeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        // Addition runs before concatenation, so position 2 of 5 photos shows "3/5".
        activity.indexText.setText(position + 1 + "/" + activity.photoAlbums.size());
        String title = activity.photoAlbums.get(position).getTitle();
        // A null or empty title shows as an empty string.
        activity.titleText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
