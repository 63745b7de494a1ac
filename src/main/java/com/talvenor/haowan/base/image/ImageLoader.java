package com.talvenor.haowan.base.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvenor.haowan.base.bean.TaskManager;
import com.talvenor.haowan.base.bean.UrlBitmapCallback;
import com.talvenor.haowan.base.util.NameUtil;

import java.util.Map;
import java.util.WeakHashMap;

/** Shows images by URL through TaskManager's download and cache. Call on the main thread. */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	// The URL each view was last asked to show, so a late image does not replace a newer one.
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	public static ImageLoader getInstance() {
		return instance;
	}

	public void display(final ImageView imageView, final String url, int imageType) {
		if (imageView == null || TextUtils.isEmpty(url)) {
			return;
		}
		wanted.put(imageView, url);
		TaskManager.getInstance().getBitmap(NameUtil.getFidFromUrl(url), imageType, url,
				new UrlBitmapCallback() {
					@Override
					public void onBitmap(String fid, int type, Bitmap bitmap) {
						// TaskManager drops a second request for a pending fid: serve every view that wants this URL.
						for (Map.Entry<ImageView, String> entry : wanted.entrySet()) {
							if (url.equals(entry.getValue())) {
								entry.getKey().setImageBitmap(bitmap);
							}
						}
					}
				});
	}
}
