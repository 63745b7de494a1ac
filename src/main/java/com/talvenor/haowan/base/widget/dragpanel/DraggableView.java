/*
 * Turns a vertical LinearLayout into a panel that is maximized, minimized or closed. The first
 * child is the handle and the rest is content, whose visibility follows the state.
 * onInterceptTouchEvent takes over a gesture only if it starts on the handle and moves past touch
 * slop. On release, onTouchEvent picks a state from the larger of the two distances; a release
 * without movement counts as a click.
 */
package com.talvenor.haowan.base.widget.dragpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可拖动的画布：第一个子 view 是顶部把手，其余是内容。向上拖最大化（显示内容），向下拖最小化
 * （只留把手），最小化时横向拖过三分之一宽度即关闭（隐藏）。可选点击最大化/最小化。
 */
public class DraggableView extends LinearLayout {
    private static final int MAXIMIZED = 0;
    private static final int MINIMIZED = 1;
    private static final int CLOSED = 2;

    private int state = MAXIMIZED;
    private boolean clickToMaximize;
    private boolean clickToMinimize;
    /**
     * Distance in pixels a finger must move before a gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX, downY;
    private boolean downOnTop;
    /**
     * Set once movement passes the slop; on ACTION_UP it decides between release and a click.
     */
    private boolean dragging;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Height of the top view; 0 or less keeps the height from the layout. */
    public void setTopViewHeight(int height) {
        if (height > 0 && getChildCount() > 0) {
            // Edits the first child's layout params in place, then requests a layout to apply
            // them.
            getChildAt(0).getLayoutParams().height = height;
            requestLayout();
        }
    }

    public void setClickToMaximizeEnabled(boolean enabled) {
        clickToMaximize = enabled;
    }

    public void setClickToMinimizeEnabled(boolean enabled) {
        clickToMinimize = enabled;
    }

    public boolean isMaximized() {
        return state == MAXIMIZED;
    }

    public boolean isMinimized() {
        return state == MINIMIZED;
    }

    public void maximize() {
        state = MAXIMIZED;
        setContentVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void minimize() {
        state = MINIMIZED;
        setContentVisibility(GONE);
    }

    public void close() {
        state = CLOSED;
        // Closing hides the whole view without touching content visibility; maximize makes it
        // visible again.
        setVisibility(GONE);
    }

    private void setContentVisibility(int visibility) {
        // Starts at 1, so the handle stays visible when minimized.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            // Records whether the press began on the handle; drags that start on the content are
            // left to the children.
            downOnTop = getChildCount() > 0 && ev.getY() < getChildAt(0).getBottom();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downOnTop && isDrag(ev)) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning true on down keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= isDrag(ev);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release(ev.getX() - downX, ev.getY() - downY);
                } else {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        if (isMinimized() && clickToMaximize) {
            maximize();
        } else if (isMaximized() && clickToMinimize) {
            minimize();
        }
        return super.performClick();
    }

    private boolean isDrag(MotionEvent ev) {
        return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
    }

    private void release(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            // Horizontal drags only close a minimized panel, and only past a third of the width:
            // width 900 needs more than 300 px.
            if (isMinimized() && Math.abs(dx) > getWidth() / 3f) {
                close();
            }
        } else if (dy < 0) {
            maximize();
        } else {
            minimize();
        }
    }
}
