package com.talvenor.haowan.base.http.volley.toolbox;

import android.text.TextUtils;

import com.talvenor.haowan.base.util.FileUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL as UTF-8 text: a GET, or a POST of body when body is not empty. perform() runs on
 * a worker thread, deliver() on the main thread.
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

	private final String body;

	private final Listener listener;

	private final ErrorListener errorListener;

	private String response;

	private int statusCode = -1;

	public JsonStringRequest(String url, String body, Listener listener,
			ErrorListener errorListener) {
		this.url = url;
		this.body = body;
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
			if (!TextUtils.isEmpty(body)) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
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
