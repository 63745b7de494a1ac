/*
 * Fetches a URL's body over HTTP GET as a String in two ways. sendGetWithCookie connects with a 6
 * second connect timeout and reads the first Set-Cookie header, then returns either the raw body
 * or a status message, letting IOException reach the caller. get reads the body as UTF-8 lines,
 * swallows every exception, and returns whatever text it gathered.
 */
package com.talvenor.haowan.base.http.client;

import com.talvenor.haowan.base.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

	/**
	 * Copies the whole stream into memory in 4 KB chunks until read returns -1, then decodes the
	 * bytes with the platform default charset; the caller owns and closes the stream.
	 */
	private static String readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 4];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		byte[] data = outSteam.toByteArray();// 网页的二进制数据
		return new String(data);
	}

	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param urlStr
	 *            发送请求的URL
	 * @return 所代表远程资源的响应结果
	 */
	public static String sendGetWithCookie(String urlStr) throws IOException {
		String result = "";
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 根据URL生成HttpURLConnection
		conn.setDoInput(true);// 允许读取输入流
		conn.setConnectTimeout(6000);
		conn.setRequestMethod("GET");// 设置请求方法
		conn.setRequestProperty("accept", "*/*");// 设置通用的请求属性
		conn.connect();// 建立连接
		String cookie = conn.getHeaderField("set-cookie");// 从响应中拿到cookie
		// 不记录cookie的值
		Logger.log("得到的cookieval为：" + (cookie != null ? "***" : null));
		// Keeps only the text before the first ';', so "sid=abc; Path=/" becomes "sid=abc" and the
		// cookie attributes are dropped.
		if (cookie != null && cookie.indexOf(";") >= 0) {
			cookie = cookie.substring(0, cookie.indexOf(";"));
		}
		int responseCode = conn.getResponseCode();
		if (responseCode == HttpURLConnection.HTTP_OK) {
			try (InputStream inStream = conn.getInputStream()) {
				result = readStream(inStream);
			}
		} else {
			// Any status other than 200, even 201 or 204, yields this message instead of a body;
			// for example, 404 gives "返回码：404".
			result = "返回码：".concat(String.valueOf(responseCode));
		}
		conn.disconnect();// 断开连接
		return result;
	}

	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @return 所代表远程资源的响应结果
	 */
	public static String get(String url) {
		StringBuilder contentBuilder = new StringBuilder("");
		BufferedReader reader = null;
		try {
			URL realUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) realUrl
					.openConnection();
			connection.connect();
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			String line;
			// readLine strips line breaks, so lines are joined with nothing between them and
			// "a\nb" comes back as "ab"; on any failure the partial text, possibly empty, is
			// returned.
			while ((line = reader.readLine()) != null) {
				contentBuilder.append(line);
			}
		} catch (Exception e) {
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return contentBuilder.toString();
	}
}
