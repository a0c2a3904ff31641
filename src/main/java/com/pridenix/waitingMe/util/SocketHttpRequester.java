/*
 * Sends POST requests over HttpURLConnection with 30-second connect and read timeouts. Each method
 * writes the whole body and returns true only for status 200. Network failures are thrown to the
 * caller.
 */
package com.pridenix.waitingMe.util;

import com.pridenix.waitingMe.util.upload.FormFile;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP POST 提交表单: 只有字段时按 application/x-www-form-urlencoded, 带文件时按 multipart/form-data
 */
public class SocketHttpRequester {
	private static final String BOUNDARY = "---------7da2137580612";

	/** 提交字段, 返回是否成功(响应码 200) */
	public static boolean post(String path, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Only values are URL-encoded as UTF-8. Keys are written as they are and a null value
			// becomes empty, e.g. a mapped to "x y" gives a=x+y.
			body.append(entry.getKey()).append('=')
					.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = open(path, "application/x-www-form-urlencoded");
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
	}

	/** 提交字段和一个文件, 返回是否成功(响应码 200) */
	public static boolean post(String path, Map<String, String> params, FormFile file) throws Exception {
		HttpURLConnection conn = open(path, "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Each field is its own part: a boundary line, Content-Disposition with the name, a
			// blank line, then the raw value. A null value is written as the text null.
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
					+ entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
				+ "\"; filename=\"" + file.getFilname() + "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n")
				.getBytes("UTF-8"));
		InputStream in = new FileInputStream(file.getFile());
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (Exception e) {
			try { out.close(); } catch (Exception ignored) { }
			throw e;
		} finally {
			in.close();
		}
		// The closing boundary with trailing dashes ends the multipart body and must follow the
		// file bytes.
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
	}

	private static HttpURLConnection open(String path, String contentType) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(30 * 1000);
		// setDoOutput is needed before getOutputStream can send a request body.
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}
}
