/*
 * Runs LowPolyActivity.runShakeTask on the main thread when a MSG_SHAKE message arrives, unless
 * the page is finishing.
 */
package com.talvenor.haowan.acitivty;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 收到摇一摇消息后执行 LowPolyActivity.runShakeTask()
 */
class ShakeHandler extends Handler {
	/**
	 * Sent by ShakeSensorListener.
	 */
	static final int MSG_SHAKE = 10;

	final LowPolyActivity activity;

	ShakeHandler(LowPolyActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_SHAKE && !activity.isFinishing()) {
			activity.runShakeTask();
		}
	}
}
