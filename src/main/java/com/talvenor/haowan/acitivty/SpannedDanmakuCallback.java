/*
 * Danmaku callback that, for items whose b_3 text is Spanned, starts a SpannedImageLoader thread
 * to swap an image in. Other items, and the one-argument a, are ignored.
 */
package com.talvenor.haowan.acitivty;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

class SpannedDanmakuCallback extends master.flame.danmaku.danmaku.model.android.c {
	/**
	 * Shared by every loader thread started from this callback; a loader downloads only while this
	 * is still null.
	 */
	Drawable cachedDrawable;
	final DanMuActivity activity;

	SpannedDanmakuCallback(DanMuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(master.flame.danmaku.danmaku.model.c danmaku) {
	}

	@Override
	public void a(master.flame.danmaku.danmaku.model.c danmaku, boolean fromWorkerThread) {
		// spanned texts get their image loaded off the calling thread
		if (danmaku.b_3 instanceof Spanned) {
			SpannedImageLoader loader = new SpannedImageLoader(this, danmaku);
			loader.start();
		}
	}
}
