package com.talvenor.haowan.acitivty;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

/**
 * Media keys seek forward 15 seconds or back 5 seconds; other keys go to the stock controller.
 */
final class SeekableMediaController extends MediaController {
	private MediaController.MediaPlayerControl playerControl;

	public SeekableMediaController(Context paramContext) {
		super(paramContext);
	} // end SeekableMediaController(Context paramContext)

	@Override
	public boolean dispatchKeyEvent(KeyEvent paramKeyEvent) {
		boolean bool = true;
		int i = paramKeyEvent.getKeyCode();
		// setMediaPlayer must run before any key event, as playerControl is read without a null
		// check.
		if ((playerControl.canSeekForward()) && (i == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
			// The key-up of a handled seek key is still consumed, so the stock controller never
			// sees it.
			if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				playerControl.seekTo(playerControl.getCurrentPosition() + 15000);
				show();
			} // end if
		} // end if
		else if ((playerControl.canSeekBackward()) && (i == KeyEvent.KEYCODE_MEDIA_REWIND)) {
			if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
				// The target is passed unclamped; at 3000 ms a rewind requests -2000 ms.
				playerControl.seekTo(playerControl.getCurrentPosition() - 5000);
				show();
			} // end if
		} // end else if
		else {
			bool = super.dispatchKeyEvent(paramKeyEvent);
		} // end else
		return bool;
	} // end dispatchKeyEvent(KeyEvent paramKeyEvent)

	@Override
	public void setMediaPlayer(MediaController.MediaPlayerControl paramMediaPlayerControl) {
		super.setMediaPlayer(paramMediaPlayerControl);
		// Kept locally because the superclass keeps its own player reference private.
		this.playerControl = paramMediaPlayerControl;
	} // end setMediaPlayer(MediaController.MediaPlayerControl paramMediaPlayerControl)
}
