/*
 * Media controller that adds fixed seeks for the fast-forward and rewind media keys and hands
 * every other key to the standard controller.
 */
package com.talvenor.haowan.acitivty;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

final class SeekableMediaController extends MediaController {
	/**
	 * Captured in setMediaPlayer, which must run before any key event reaches dispatchKeyEvent,
	 * since that method dereferences it.
	 */
	private MediaController.MediaPlayerControl playerControl;

	public SeekableMediaController(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		int keyCode = event.getKeyCode();
		// Example: at 20000 ms a fast-forward press seeks to 35000 ms and a rewind press seeks to
		// 15000 ms. The matching key-up returns true without seeking, so it never reaches the
		// parent controller.
		if ((playerControl.canSeekForward()) && (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				playerControl.seekTo(playerControl.getCurrentPosition() + 15000);
				// Re-shows the controller so the user sees the new position after each seek.
				show();
			}
		} else if ((playerControl.canSeekBackward()) && (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				playerControl.seekTo(playerControl.getCurrentPosition() - 5000);
				show();
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	public void setMediaPlayer(MediaController.MediaPlayerControl playerControl) {
		super.setMediaPlayer(playerControl);
		this.playerControl = playerControl;
	}
}
