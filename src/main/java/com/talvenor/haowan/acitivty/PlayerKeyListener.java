/*
 * Forwards key presses on the player view to the activity's media controller, except back, escape
 * and menu, which skip it and return false.
 */
package com.talvenor.haowan.acitivty;

import android.view.KeyEvent;
import android.view.View;

class PlayerKeyListener implements View.OnKeyListener {
	final ExoPlayerActivity activity;

	PlayerKeyListener(ExoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// The default branch falls through into the empty key cases without changing handled.
		default:
			handled = this.activity.mediaController.dispatchKeyEvent(event);
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_ESCAPE:
		case KeyEvent.KEYCODE_MENU:
		}
		return handled;
	}
}
