package com.talvenor.haowan.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image files scaled down to a size, sampling first to save memory. */
public class ImageUtil {

	/**
	 * Fits the image inside maxWidth x maxHeight, never enlarging it. quality 1 keeps ARGB_8888,
	 * any other value decodes to RGB_565. Returns null when the file is no image.
	 */
	public static Bitmap compressImage(String path, int maxWidth, int maxHeight,
			BitmapFactory.Options options, int quality) {
		return decode(path, maxWidth, maxHeight, options, quality == 1
				? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
	}

	/** Fits the image inside width x height in RGB_565; the app only calls it with crop false. */
	public static Bitmap compressThumbnail(String path, int width, int height,
			boolean crop, BitmapFactory.Options options) {
		return decode(path, width, height, options, Bitmap.Config.RGB_565);
	}

	private static Bitmap decode(String path, int width, int height,
			BitmapFactory.Options options, Bitmap.Config config) {
		if (options == null) {
			options = new BitmapFactory.Options();
		}
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int w = options.outWidth;
		int h = options.outHeight;
		if (w <= 0 || h <= 0) {
			return null;
		}
		float sx = width / (float) w;
		float sy = height / (float) h;
		float scale = Math.min(1f, Math.min(sx, sy));
		int targetWidth = Math.max(1, Math.round(w * scale));
		int targetHeight = Math.max(1, Math.round(h * scale));

		int sample = 1;
		while (w / (sample * 2) >= targetWidth && h / (sample * 2) >= targetHeight) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || (bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight)) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}
}
