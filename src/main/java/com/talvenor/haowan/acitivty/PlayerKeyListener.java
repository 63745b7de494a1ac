package com.talvenor.haowan.acitivty;

import android.view.KeyEvent;
import android.view.View;

class PlayerKeyListener implements View.OnKeyListener {
	final ExoPlayerActivity activity;

	PlayerKeyListener(ExoPlayerActivity paramExoPlayerActivity) {
		this.activity = paramExoPlayerActivity;
	} // end PlayerKeyListener(ExoPlayerActivity paramExoPlayerActivity)

	@Override
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = false;
		// Back, Escape and Menu return false for the system; other keys go to the controller.
		switch (paramInt) {
		// Falling through into the empty cases below is harmless, since they hold no statements.
		default:
			bool = this.activity.mediaController.dispatchKeyEvent(paramKeyEvent);
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
		case KeyEvent.KEYCODE_MENU:
		} // end switch
		return bool;
	} // end onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
}
