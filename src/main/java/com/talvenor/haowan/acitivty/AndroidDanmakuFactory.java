/*
 * Subclasses the danmaku library's a_2 so that its overridden b() hook returns whatever
 * createDisplayer builds, which is a new model.android.f on each call.
 */
package com.talvenor.haowan.acitivty;

import master.flame.danmaku.danmaku.a.a_2;

class AndroidDanmakuFactory extends a_2 {
	final DanMuActivity activity;

	AndroidDanmakuFactory(DanMuActivity activity) {
		this.activity = activity;
	}

	protected master.flame.danmaku.danmaku.model.android.f createDisplayer() {
		return new master.flame.danmaku.danmaku.model.android.f();
	}

	@Override
	protected master.flame.danmaku.danmaku.model.l b() {
		return createDisplayer();
	}
}
