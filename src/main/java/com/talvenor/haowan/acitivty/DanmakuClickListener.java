/*
 * Logs danmaku clicks under the tag DFM: for a single item it logs its b_3 field, and for a group
 * it logs the value of its a() call; no other action is taken.
 */
package com.talvenor.haowan.acitivty;

import android.util.Log;

class DanmakuClickListener implements master.flame.danmaku.a.ac {
	final DanMuActivity activity;

	DanmakuClickListener(DanMuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(master.flame.danmaku.danmaku.model.c danmaku) {
		Log.d("DFM", "onDanmakuClick text:" + danmaku.b_3);
	}

	@Override
	public void a(master.flame.danmaku.danmaku.model.l danmakus) {
		Log.d("DFM", "onDanmakuClick danmakus size:" + danmakus.a());
	}
}
