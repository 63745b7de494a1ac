/*
 * Stand-in for the Tencent (GDT) splash ad: there is no ad server; it never fetches an ad and tells its listener so.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class SplashAD {
	/** The error code reported when no ad is had. */
	private static final int NO_AD = 5004;

	public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener listener,
			int fetchDelay) {
		Log.i("SplashAD", "fetch " + posId + " within " + fetchDelay + " ms: no ad");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onNoAD(NO_AD);
			}
		});
	}
}
