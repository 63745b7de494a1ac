package com.talvenor.haowan.acitivty;

import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
	final ExoPlayerActivity activity;

	PlayerTouchListener(ExoPlayerActivity paramExoPlayerActivity) {
		this.activity = paramExoPlayerActivity;
	} // end PlayerTouchListener(ExoPlayerActivity paramExoPlayerActivity)

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Controls toggle on the press rather than the release, so one tap toggles once.
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.toggleControlsVisibility();
		}/* end if */
		else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			// Calling performClick on release keeps accessibility click handling working while the
			// touch is consumed.
			paramView.performClick();
		} // end else
		return true;
	} // end onTouch(View paramView, MotionEvent paramMotionEvent)
}
