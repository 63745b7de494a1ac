/*
 * Stand-in for the Baidu splash ad: there is no ad server; it never loads an ad and tells its listener so.
 */
package com.baidu.appx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BDSplashAd {
	public interface SplashAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidHide();
	}

	private SplashAdListener listener;

	public BDSplashAd(Activity activity, String appId, String placeId) {
		Log.i("BDSplashAd", "created for " + placeId);
	}

	public void setAdListener(SplashAdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return false;
	}

	public void loadAd() {
		Log.i("BDSplashAd", "load: no ad");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdvertisementDataDidLoadFailure();
				}
			}
		});
	}

	public void showAd() {
		Log.i("BDSplashAd", "show: no ad");
	}

	public void destroy() {
		listener = null;
	}
}
