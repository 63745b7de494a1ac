/*
 * Stand-in for the Tencent (GDT) banner view: there is no ad server; loading tells its listener that no ad came,
 * and the view stays empty.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	/** The error code reported when no ad is had. */
	private static final int NO_AD = 5004;
	private BannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
		Log.i("BannerView", "created for " + posId + " " + size);
	}

	public void setRefresh(int seconds) {
		Log.i("BannerView", "refresh every " + seconds + " s");
	}

	public void setADListener(BannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		Log.i("BannerView", "load: no ad");
		post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onNoAD(NO_AD);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
