/*
 * Draws one dot per ViewPager page and a larger white dot at a fractional position that moves with
 * scrolling. setViewPager reads the page count once and subscribes to page changes. Each scroll or
 * selection updates the position and redraws.
 */
package com.talvenor.haowan.base.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页的页码指示器：每页一个圆点，当前页的圆点高亮并随 ViewPager 移动。
 */
public class SpringIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private float position;

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        // Sizes come from the view height: height 40 gives radius 10 and spacing 40, and three
        // dots start at (width - 80) / 2, so the row is centred.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float startX = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        paint.setColor(0x80FFFFFF);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + gap * i, y, radius, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(startX + gap * position, y, radius * 1.3f, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page 1 scrolled 30% toward page 2 gives 1.3, placing the highlight between the two dots.
        this.position = position + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
