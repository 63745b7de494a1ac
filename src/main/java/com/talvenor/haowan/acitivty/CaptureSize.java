/*
 * Immutable holder for capture width, height, frame rate and screen density, all set once in the
 * constructor.
 */
package com.talvenor.haowan.acitivty;

/**
 * 录屏的视频尺寸、帧率和屏幕密度
 */
class CaptureSize {
	final int width;
	final int height;
	final int frameRate;
	final int densityDpi;

	CaptureSize(int width, int height, int frameRate, int densityDpi) {
		this.width = width;
		this.height = height;
		this.frameRate = frameRate;
		this.densityDpi = densityDpi;
	}
}
