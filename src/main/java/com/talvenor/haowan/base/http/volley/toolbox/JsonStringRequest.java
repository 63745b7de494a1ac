package com.talvenor.haowan.base.http.volley.toolbox;

import com.talvenor.haowan.base.util.FileUtil;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL as UTF-8 text with a GET (the app's only caller sends an empty body). perform()
 * runs on a worker thread, deliver() on the main thread.
 */
public class JsonStringRequest {

	public interface Listener {
		void onResponse(String json);
	}

	public interface ErrorListener {
		/** statusCode is the HTTP status code, or -1 when no response came. */
		void onErrorResponse(int statusCode);
	}

	private static final int TIMEOUT = 15000;

	private final String url;

	private final Listener listener;

	private final ErrorListener errorListener;

	private String response;

	private int statusCode = -1;

	public JsonStringRequest(String url, String body, Listener listener,
			ErrorListener errorListener) {
		this.url = url;
		this.listener = listener;
		this.errorListener = errorListener;
	}

	public void perform() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Accept", "application/json");
			statusCode = conn.getResponseCode();
			if (statusCode / 100 == 2) {
				response = new String(FileUtil.readStream(conn.getInputStream()), "UTF-8");
			}
		} catch (Exception e) {
			statusCode = -1;
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void deliver() {
		if (response != null) {
			listener.onResponse(response);
		} else {
			errorListener.onErrorResponse(statusCode);
		}
	}
}
