/*
 * Stand-in for the Baidu native ad: there is no ad server; it never has ad infos.
 */
package com.baidu.appx;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BDNativeAd {
	/** One native ad's content. */
	public interface AdInfo {
		String getTitle();

		String getDescription();

		String getImageUrl();

		String getIconUrl();

		void didShow();

		void didClick();
	}

	private final List<AdInfo> adInfos = new ArrayList<>();

	public BDNativeAd(Activity activity, String appKey, String adId) {
		Log.i("BDNativeAd", "created for " + adId);
	}

	public void loadAd() {
		Log.i("BDNativeAd", "load: no ad");
	}

	public List<AdInfo> getAdInfos() {
		return adInfos;
	}

	public void destroy() {
	}
}
