/*
 * Listens to danmaku view events and ignores every callback except b(), which calls e() on the
 * activity's danmaku view.
 */
package com.talvenor.haowan.acitivty;

class DanmakuEventListener implements master.flame.danmaku.a.w {
	final DanMuActivity activity;

	DanmakuEventListener(DanMuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(master.flame.danmaku.danmaku.model.c danmaku) {
	}

	@Override
	public void a(master.flame.danmaku.danmaku.model.e timer) {
	}

	@Override
	public void b() {
		activity.danmakuView.e();
	}
}
