/*
 * Timer task that, on each run, adds twenty items through addDanmaku(true), calling the library's
 * d.a(20L) after each one.
 */
package com.talvenor.haowan.acitivty;

import java.util.TimerTask;

class DanmakuFeedTask extends TimerTask {
	final DanMuActivity activity;

	DanmakuFeedTask(DanMuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < 20; i++) {
			activity.addDanmaku(true);
			master.flame.danmaku.danmaku.c.d.a(20L);
		}
	}
}
