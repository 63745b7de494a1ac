package com.talvenor.haowan.base.bean;

import android.graphics.Bitmap;

/** Receives an image loaded from a local path on the main thread. */
public interface LocalBitmapCallback {

	void onBitmap(String realFid, int imageType, Bitmap bitmap);
}
