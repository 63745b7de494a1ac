/*
 * Serves as the callback for splash, interstitial and banner ads, and acts by the activity it was
 * built with. A load failure in a MusicPlayerActivity with an ad container adds a native ad view.
 * A hidden ad view in a SplashActivity ends the splash.
 */
package com.talvenor.haowan.acitivty;

import android.app.Activity;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.baidu.appx.BDSplashAd;
import com.talvenor.haowan.base.log.Logger;

/**
 * 百度广告回调：开屏、插屏和横幅共用
 */
class BaiduAdListener implements BDSplashAd.SplashAdListener, BDInterstitialAd.InterstitialAdListener,
		BDBannerAd.BannerAdListener {
	final Activity activity;

	BaiduAdListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdvertisementDataDidLoadFailure() {
		Logger.info("百度广告加载失败");
		// 横幅没有广告时换成原生广告
		if (activity instanceof MusicPlayerActivity && ((MusicPlayerActivity) activity).adContainer != null) {
			MusicPlayerActivity playerActivity = (MusicPlayerActivity) activity;
			playerActivity.adContainer.addView(playerActivity.createNativeAdView());
		}
	}

	@Override
	public void onAdvertisementViewDidHide() {
		if (activity instanceof SplashActivity) {
			((SplashActivity) activity).finishSplash();
		}
	}
}
