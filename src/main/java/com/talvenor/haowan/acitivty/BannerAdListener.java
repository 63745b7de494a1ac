/*
 * Banner ad callback for the joke page; when there is no ad, it writes the error code to the log.
 */
package com.talvenor.haowan.acitivty;

import com.qq.e.ads.banner.BannerADListener;
import com.talvenor.haowan.base.log.Logger;

/**
 * 笑话页横幅广告回调
 */
class BannerAdListener implements BannerADListener {

	BannerAdListener(JokeActivity activity) {
	}

	@Override
	public void onNoAD(int errorCode) {
		Logger.info("横幅广告没有广告：" + errorCode);
	}
}
