/*
 * Slides a thumb from one x to another with a ValueAnimator, passing each frame's x to the
 * callback and signalling the end once. Only one animation is held at a time; a new call replaces
 * the old one.
 */
package com.talvenor.haowan.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 小圆滑块的滑动动画，逐帧把滑块的 x 交给回调，结束时通知一次
 */
public class SwitchAnimator {

	public interface Callback {
		void onAnimationChange(float thumbX);

		void onAnimationEnd();
	}

	private Callback callback;
	private int duration = SwitchDefaults.DEFAULT_DURATION;
	/**
	 * The animation in progress, or null once it ends.
	 */
	private ValueAnimator running;

	public static SwitchAnimator create() {
		return new SwitchAnimator();
	}

	public SwitchAnimator setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	/** 小于等于 0 时使用默认时长 */
	public void setDuration(int duration) {
		this.duration = duration > 0 ? duration : SwitchDefaults.DEFAULT_DURATION;
	}

	/** 新的动画取代正在进行的动画，被取代的动画不再回调 */
	public void animateThumb(int from, int to) {
		if (running != null) {
			// Listeners go first because cancel also sends onAnimationEnd, which would report an
			// end for the replaced slide.
			running.removeAllListeners();
			running.removeAllUpdateListeners();
			running.cancel();
		}
		running = ValueAnimator.ofFloat(from, to).setDuration(duration);
		running.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (callback != null)
					callback.onAnimationChange((Float) animation.getAnimatedValue());
			}
		});
		running.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				running = null;
				if (callback != null)
					callback.onAnimationEnd();
			}
		});
		running.start();
	}
}
