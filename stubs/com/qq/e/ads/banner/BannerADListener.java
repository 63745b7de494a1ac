/*
 * Stand-in for the Tencent (GDT) banner listener.
 */
package com.qq.e.ads.banner;

public interface BannerADListener {
	void onNoAD(int errorCode);
}
