/*
 * Builds an auto-rotating banner: a row of equal-width titles above a ViewAnimator that holds one
 * page per view. setup fills both from the lists, and showPage keeps them in step by switching the
 * page and recoloring every title. A posted Runnable moves to the next page each interval,
 * wrapping to the first, and reposts itself. setup and detaching cancel it, so only one loop runs.
 */
package com.talvenor.haowan.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * 带标题的自动轮播：上面一排标题（当前页高亮），下面逐页显示
 */
public class DecentBanner extends LinearLayout {
	private final LinearLayout titleBar;
	private final ViewAnimator pages;
	/**
	 * Delay between automatic page changes in ms, set by setup from seconds.
	 */
	private long intervalMillis;
	/**
	 * Index of the shown page; stays -1 when setup got no views.
	 */
	private int current;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (pages.getChildCount() > 0) {
				// Wraps around: with 3 pages, current 2 gives (2 + 1) % 3 = 0. Once the pages are
				// empty, the task stops rescheduling.
				showPage((current + 1) % pages.getChildCount());
				postDelayed(this, intervalMillis);
			}
		}
	};

	public DecentBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleBar = new LinearLayout(context);
		addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pages = new ViewAnimator(context);
		addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	/**
	 * @param views 各页
	 * @param titles 各页标题
	 * @param seconds 每页停留的秒数
	 * @param animMillis 翻页动画时长
	 * @param startIndex 起始页
	 */
	public void setup(List<View> views, List<String> titles, int seconds, int animMillis, int startIndex) {
		// Cancels any pending rotation first, so calling setup again does not start a second loop.
		removeCallbacks(scrollTask);
		titleBar.removeAllViews();
		pages.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			pages.addView(views.get(i), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			TextView title = new TextView(getContext());
			// Pages without a matching title get an empty one, so titles and pages stay
			// index-aligned.
			title.setText(i < titles.size() ? titles.get(i) : "");
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, 24, 0, 24);
			titleBar.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		pages.setInAnimation(slide(1f, 0f, animMillis));
		pages.setOutAnimation(slide(0f, -1f, animMillis));
		// Long math avoids int overflow; 5 seconds gives 5000 ms.
		intervalMillis = seconds * 1000L;
		current = -1;
		if (!views.isEmpty()) {
			showPage(startIndex);
			postDelayed(scrollTask, intervalMillis);
		}
	}

	/** 显示第 index 页，并高亮它的标题 */
	public void showPage(int index) {
		current = index;
		pages.setDisplayedChild(index);
		for (int i = 0; i < titleBar.getChildCount(); i++) {
			((TextView) titleBar.getChildAt(i)).setTextColor(i == index ? Color.RED : Color.GRAY);
		}
	}

	private static Animation slide(float fromX, float toX, int millis) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(millis);
		return animation;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}
}
