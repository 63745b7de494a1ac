/*
 * Starts playback as soon as the media player reports it is prepared, with no further setup.
 */
package com.talvenor.haowan.acitivty;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final DanMuActivity activity;

	PlayerPreparedListener(DanMuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
	}
}
