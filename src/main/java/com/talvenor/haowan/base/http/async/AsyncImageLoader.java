package com.talvenor.haowan.base.http.async;

import com.talvenor.haowan.base.bean.ImageDownloadListener;
import com.talvenor.haowan.base.log.Logger;
import com.talvenor.haowan.base.util.FileUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GETs a URL on its own worker threads and hands the content type and bytes to the listener there;
 * both are null when the load failed.
 */
public class AsyncImageLoader {

	private static final int TIMEOUT = 15000;

	private final ExecutorService workers = Executors.newFixedThreadPool(3);

	public void load(final String url, final ImageDownloadListener listener) {
		workers.execute(new Runnable() {
			@Override
			public void run() {
				String contentType = null;
				byte[] data = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						contentType = conn.getContentType();
						data = FileUtil.readStream(conn.getInputStream());
					}
				} catch (Exception e) {
					Logger.error("AsyncImageLoader 下载失败：" + url + " " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				listener.onLoaded(contentType, data);
			}
		});
	}
}
