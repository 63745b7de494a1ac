/*
 * Stand-in for the Baidu banner ad view: there is no ad server; once shown it tells its listener that no ad loaded,
 * and it stays empty.
 */
package com.baidu.appx;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class BDBannerAd extends View {
	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementViewDidHide();
	}

	private BannerAdListener listener;

	public BDBannerAd(Activity activity, String appKey, String adId) {
		super(activity);
		Log.i("BDBannerAd", "created for " + adId);
	}

	public void setAdSize(int size) {
		Log.i("BDBannerAd", "size " + size);
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdvertisementDataDidLoadFailure();
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
