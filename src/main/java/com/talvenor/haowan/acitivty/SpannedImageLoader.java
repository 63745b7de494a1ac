/*
 * Background thread that reuses the icon cached on its parent callback, or fetches one from a
 * fixed URL. It then replaces the danmaku's b_3 with a spannable built from that icon and passes
 * the item back to the danmaku view.
 */
package com.talvenor.haowan.acitivty;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class SpannedImageLoader extends Thread {
	final master.flame.danmaku.danmaku.model.c danmaku;
	final SpannedDanmakuCallback parent;

	SpannedImageLoader(SpannedDanmakuCallback parent, master.flame.danmaku.danmaku.model.c danmaku) {
		this.parent = parent;
		this.danmaku = danmaku;
	}

	@Override
	public void run() {
		InputStream input = null;
		// the downloaded icon is cached on the parent callback and reused
		Drawable drawable = this.parent.cachedDrawable;
		if (drawable == null)
			try {
				input = new URL("http://www.bilibili.com/favicon.ico").openConnection().getInputStream();
				drawable = BitmapDrawable.createFromStream(input, "bitmap");
				this.parent.cachedDrawable = drawable;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike; input is still null if opening the connection
				// failed.
				master.flame.danmaku.danmaku.c.c.c(input);
			}
		if (drawable != null) {
			// Bounds are fixed at 100 by 100 pixels, whatever the icon's own size.
			drawable.setBounds(0, 0, 100, 100);
			this.danmaku.b_3 = this.parent.activity.createSpannable(drawable);
			// The item is handed back to the view only while danmakuView is non-null.
			if (this.parent.activity.danmakuView != null)
				this.parent.activity.danmakuView.a(this.danmaku, false);
		}
	}
}
