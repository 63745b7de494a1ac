/*
 * Splash ad callback: closing the ad ends the splash, and a no-ad result logs the code and hands
 * over to SplashActivity.loadAds.
 */
package com.talvenor.haowan.acitivty;

import com.qq.e.ads.splash.SplashADListener;
import com.talvenor.haowan.base.log.Logger;

/**
 * 腾讯开屏广告回调：没有广告时改走百度广告，广告关闭后结束闪屏
 */
class TencentSplashAdListener implements SplashADListener {
	final SplashActivity splashActivity;

	TencentSplashAdListener(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void onADDismissed() {
		splashActivity.finishSplash();
	}

	@Override
	public void onNoAD(int errorCode) {
		Logger.info("腾讯开屏广告没有广告：" + errorCode);
		splashActivity.loadAds();
	}
}
