/*
 * Stand-in for the Tencent (GDT) splash ad listener.
 */
package com.qq.e.ads.splash;

public interface SplashADListener {
	void onADDismissed();

	void onNoAD(int errorCode);
}
