package com.talvenor.haowan.base.bean;

import android.graphics.Bitmap;

/** Receives an image loaded by URL on the main thread. */
public interface UrlBitmapCallback {

	void onBitmap(String fid, int imageType, Bitmap bitmap);
}
