/*
 * Picks a new random image off the UI thread and waits until MIN_SHOW_TIME has passed since
 * startTime. It then sets the image and dismisses the dialog on the UI thread.
 */
package com.talvenor.haowan.acitivty;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.talvenor.haowan.base.util.RandomPicks;

/**
 * 摇一摇后换一张随机图片；等待框至少显示 MIN_SHOW_TIME 毫秒
 */
class ShakeTask extends AsyncTask<Void, Void, Integer> {
	static final long MIN_SHOW_TIME = 500;

	final LowPolyActivity activity;
	final ProgressDialog dialog;
	final long startTime;

	ShakeTask(LowPolyActivity activity, ProgressDialog dialog, long startTime) {
		this.activity = activity;
		this.dialog = dialog;
		this.startTime = startTime;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int resId = RandomPicks.randomDrawableId();
		// 尽量换成与当前不同的图片
		for (int i = 0; i < 10 && resId == activity.imageResId; i++) {
			resId = RandomPicks.randomDrawableId();
		}
		// If 120 ms have passed since startTime, the task sleeps the remaining 380 ms; if 500 ms
		// or more have passed, it does not sleep.
		long left = MIN_SHOW_TIME - (System.currentTimeMillis() - startTime);
		if (left > 0) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the image is still returned.
				Thread.currentThread().interrupt();
			}
		}
		return resId;
	}

	@Override
	protected void onPostExecute(Integer resId) {
		activity.imageResId = resId;
		activity.shakeImage.setImageResource(resId);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
