/*
 * Stand-in for the Android support library's ViewPager: shows one page of its adapter at a time, keeps the pages
 * within the offscreen limit alive, and changes page by a horizontal swipe or setCurrentItem, telling its
 * page-change listeners.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that shows only the current page and sets the others to GONE, whereas the
 * library's ViewPager lays pages out side by side and scrolls between them.
 */
public class ViewPager extends FrameLayout {
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private final SparseArray<Object> items = new SparseArray<>();
	private final List<OnPageChangeListener> listeners = new ArrayList<>();
	private int currentItem;
	private int offscreenPageLimit = 1;
	private final int touchSlop;
	private float downX;
	private boolean dragging;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			destroyItems();
		}
		adapter = newAdapter;
		currentItem = 0;
		if (adapter != null) {
			populate();
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == currentItem) {
			return;
		}
		currentItem = item;
		populate();
		for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
			listener.onPageSelected(item);
			// After a jump it gives one scroll report with zero offset, where the library scrolls
			// smoothly and reports offsets throughout.
			listener.onPageScrolled(item, 0f, 0);
		}
	}

	public void setOffscreenPageLimit(int limit) {
		offscreenPageLimit = Math.max(1, limit);
		if (adapter != null) {
			populate();
		}
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		listeners.add(listener);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// This also drops listeners added with addOnPageChangeListener, whereas the library keeps
		// this single listener apart from that list.
		listeners.clear();
		if (listener != null) {
			listeners.add(listener);
		}
	}

	/** Makes the pages around the current one, drops those out of the limit and shows the current one only. */
	private void populate() {
		int count = adapter.getCount();
		for (int i = items.size() - 1; i >= 0; i--) {
			int position = items.keyAt(i);
			if (Math.abs(position - currentItem) > offscreenPageLimit || position >= count) {
				adapter.destroyItem(this, position, items.valueAt(i));
				items.removeAt(i);
			}
		}
		for (int position = Math.max(0, currentItem - offscreenPageLimit);
				position <= Math.min(count - 1, currentItem + offscreenPageLimit); position++) {
			if (items.indexOfKey(position) < 0) {
				items.put(position, adapter.instantiateItem(this, position));
			}
		}
		Object current = items.get(currentItem);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(current != null && adapter.isViewFromObject(child, current) ? View.VISIBLE : View.GONE);
		}
	}

	private void destroyItems() {
		for (int i = 0; i < items.size(); i++) {
			adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
		}
		items.clear();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
			startDrag();
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
					startDrag();
				}
				return true;
			case MotionEvent.ACTION_UP:
				float dx = ev.getX() - downX;
				if (dragging) {
					dragging = false;
					if (Math.abs(dx) > touchSlop) {
						setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
					}
					for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
						// Goes straight to idle on release, whereas the library reports settling
						// first.
						listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
					}
				} else {
					performClick();
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	private void startDrag() {
		dragging = true;
		for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
			listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
		}
	}
}
