/*
 * Animates heart images that rise from the bottom centre, sway sideways and fade out. startBubbles
 * stores the area size and a count. A self-reposting Runnable then adds one bubble every
 * BUBBLE_INTERVAL ms until the count reaches zero. Each bubble is its own ImageView, driven by a
 * ValueAnimator and removed when its animation ends.
 */
package com.talvenor.haowan.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talvenor.haowan.base.util.NoteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱心气泡：从底部中间冒出，左右摇摆着上升并渐隐
 */
public class HeartBubbleView extends FrameLayout {
	/** 两个气泡之间的间隔 */
	private static final long BUBBLE_INTERVAL = 100;
	/** 一个气泡上升的时间 */
	private static final long BUBBLE_DURATION = 2000;

	private final List<Drawable> drawables = new ArrayList<>();
	/**
	 * Area size from startBubbles; at 0 or less, addBubble falls back to the view's own size.
	 */
	private int areaWidth, areaHeight;
	private int bubblesLeft;
	/**
	 * Round-robin counter for non-random picks; it only grows and is reduced modulo the list size.
	 */
	private int nextDrawable;

	private final Runnable bubbleTask = new Runnable() {
		@Override
		public void run() {
			if (bubblesLeft > 0) {
				bubblesLeft--;
				addBubble(true);
				postDelayed(this, BUBBLE_INTERVAL);
			}
		}
	};

	public HeartBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawables(List<Drawable> list) {
		drawables.clear();
		drawables.addAll(list);
	}

	/**
	 * 在 width x height 的区域里依次冒出 count 个气泡
	 */
	public void startBubbles(int width, int height, int count) {
		areaWidth = width;
		areaHeight = height;
		bubblesLeft = count;
		// Drops a pending task, so a new burst replaces the old one instead of running alongside
		// it.
		removeCallbacks(bubbleTask);
		post(bubbleTask);
	}

	/**
	 * 冒出一个气泡；random 为 true 时随机挑选爱心，否则按顺序轮换
	 */
	public void addBubble(boolean random) {
		if (drawables.isEmpty()) {
			return;
		}
		int index = random ? NoteUtil.randomInt(0, drawables.size() - 1) : nextDrawable++ % drawables.size();
		Drawable drawable = drawables.get(index);
		// A fresh copy from the constant state keeps bubbles from sharing one Drawable instance.
		if (drawable.getConstantState() != null) {
			drawable = drawable.getConstantState().newDrawable(getResources());
		}
		final ImageView bubble = new ImageView(getContext());
		bubble.setImageDrawable(drawable);
		addView(bubble, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		final int height = areaHeight > 0 ? areaHeight : getHeight();
		// Sway is a quarter of the width each side: width 400 gives swing 100 and an amplitude
		// from randomInt(-100, 100).
		final int swing = (areaWidth > 0 ? areaWidth : getWidth()) / 4;
		final float amplitude = NoteUtil.randomInt(-swing, swing);
		final float waves = NoteUtil.randomInt(1, 3);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(BUBBLE_DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				bubble.setTranslationY(-height * f);
				// With waves 1, the offset peaks at the full amplitude at f = 0.5; each extra wave
				// adds another half swing, while alpha falls linearly to 0.
				bubble.setTranslationX(amplitude * (float) Math.sin(f * Math.PI * waves));
				bubble.setAlpha(1f - f);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing the finished bubble keeps the layout from filling with invisible views.
				removeView(bubble);
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(bubbleTask);
		super.onDetachedFromWindow();
	}
}
