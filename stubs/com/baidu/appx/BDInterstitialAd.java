/*
 * Stand-in for the Baidu interstitial ad: there is no ad server; it never loads an ad and tells its listener so.
 */
package com.baidu.appx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class BDInterstitialAd {
	public interface InterstitialAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidHide();
	}

	private InterstitialAdListener listener;

	public BDInterstitialAd(Activity activity, String appId, String placeId) {
		Log.i("BDInterstitialAd", "created for " + placeId);
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return false;
	}

	public void loadAd() {
		Log.i("BDInterstitialAd", "load: no ad");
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
		Log.i("BDInterstitialAd", "show: no ad");
	}

	public void destroy() {
		listener = null;
	}
}
