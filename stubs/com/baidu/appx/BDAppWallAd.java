/*
 * Stand-in for the Baidu app wall ad: there is no ad server; it never loads.
 */
package com.baidu.appx;

import android.app.Activity;
import android.util.Log;

public class BDAppWallAd {

	public BDAppWallAd(Activity activity, String appId, String placeId) {
		Log.i("BDAppWallAd", "created for " + placeId);
	}

	public boolean isLoaded() {
		return false;
	}

	public void loadAd() {
		Log.i("BDAppWallAd", "load: no ad");
	}

	public void doShowAppWall() {
		Log.i("BDAppWallAd", "show: no ad");
	}

	public void destroy() {
	}
}
