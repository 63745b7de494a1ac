package com.talvenor.haowan.acitivty;

import com.talvenor.haowan.base.widget.lyrics.KscManyLineLyricsView;

class LyricsClickListener implements KscManyLineLyricsView.OnLrcClickListener {
	final MusicPlayerActivity activity;

	LyricsClickListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLrcClick(int progress) {
		// A tap on the lyrics acts as a tap on the player: pause or resume.
		this.activity.playerView.performClick();
	}
}
