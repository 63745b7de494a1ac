/*
 * Touch handler that toggles the player controls on finger down and calls performClick on finger
 * up. It returns true for every event, so the view's own touch handling never runs.
 */
package com.talvenor.haowan.acitivty;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
	final ExoPlayerActivity activity;

	PlayerTouchListener(ExoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.toggleControlsVisibility();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.performClick();
		}
		return true;
	}
}
