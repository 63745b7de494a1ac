/*
 * Stand-in for the Tencent (GDT) banner sizes.
 */
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
