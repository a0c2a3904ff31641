/*
 * Sends form-encoded and JSON-in-URL POST requests to the app's servers and returns the response
 * body as a string. Callers pick a base address with getCommentUrl by flag and append a path.
 * postActivity builds form pairs and hands the request to execute, which runs it through
 * executeLoad and keeps the body only on status 200. post encodes the parameters as JSON inside
 * the URL and sends it over HttpURLConnection in httpRequest, which fills the static result
 * buffer. httpPost, titlePost and postImg each build their own client and shut its connection
 * manager down afterwards, and titlePost also signals two screens' handlers.
 */
package com.pridenix.waitingMe.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pridenix.waitingMe.activity.MineInfoActivity;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络工具类
 */
public class ConnectionUtil {
	private static final String RESPONSE_PARAMS = "---返回的参数为--->>：";
	private static final String RESPONSE_STATUS = "响应状态码：";

	/**
	 * Base address for httpPost, read once when the class loads, so later changes to the
	 * user-center setting are not seen here.
	 */
	private static final String USERCENTERURL = SinoConstans.getUserCenterUrl();
	/**
	 * Shared by every httpRequest call: it is reset to empty before each successful read and then
	 * grown line by line.
	 */
	private static String result = "";

	private static Date serverDate = null;

	/** 字符编码utf-8 */
	private static final String UTF8 = "UTF-8";
	/** UTF-8+* */
	private static final String UTF8_ES = UTF8 + ",*";
	/**
	 * accept-charset
	 */
	private static final String ACCEPT = "Accept-Charset";
	public static Date getServerDate() {
		return serverDate;
	}

	/**
	 * 发送请求
	 * 
	 * @param params
	 *            向服务器发送的数据
	 * @param url
	 * @param whichUrl
	 * @return
	 * @throws Exception
	 */
	public static String postActivity(Map<String, Object> params, String url, int whichUrl) throws Exception {
		// The path is appended directly to the base, so the caller supplies any separator; some
		// bases end with a slash and others do not.
		String URLNew = getCommentUrl(whichUrl) + url;
		HttpPost httpost = new HttpPost(URLNew);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// A null map sends an empty form, and null values become empty strings rather than the
		// text null.
		if (null != params) {
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				nvps.add(new BasicNameValuePair(key, params.get(key) == null ? "" : params.get(key).toString()));
				LogUtils.e("key:" + key + ", value:" + params.get(key));
			}
			// The caller's map is emptied once its pairs are copied, so the same map cannot be
			// reused for a second call.
			params.clear();
		}
		LogUtils.d("URLNew:" + URLNew);
		LogUtils.d("nvps:" + nvps);
		// Both keys and values are URL-encoded as UTF-8 in the request body.
		httpost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
		// Returns null for any status other than 200; exceptions from the client reach the caller.
		return execute(httpost);
	}

	/** 根据标记返回服务器地址 */
	public static String getCommentUrl(int whichUrl) {
		String serverUrl;
		// SERVER_FLAG and any unlisted value use the configured server URL; ACTIVITY_FLAG the
		// settable events host SinoConstans.ACTIVITY_URL; the TEST*_FLAG values select fixed
		// local-network addresses.
		switch (whichUrl) {
			case SinoConstans.SERVER_FLAG: // 线上环境
				serverUrl = SinoConstans.getServerUrl();
				break;
			case SinoConstans.ACTIVITY_FLAG:
				serverUrl = SinoConstans.ACTIVITY_URL;
				break;
			case SinoConstans.TEST86_FLAG:
				serverUrl = "http://192.168.10.86:8080/api/v10/";
				break;
			case SinoConstans.TEST112_FLAG:
				serverUrl = "http://192.168.10.120:8081/waitfm-api/api/v10";
				break;
			case SinoConstans.TEST120_FLAG:
				serverUrl = "http://192.168.10.174:8081/waitfm-api/api/v10";
				break;
			case SinoConstans.TEST137_FLAG:
				serverUrl = "http://192.168.10.137:8081/waitfm-api/api/v10";
				break;
			case SinoConstans.TEST240_FLAG:
				serverUrl = "http://192.168.10.144:8080/waitfm-api/api/v10/";
				break;
			default: // 线上环境
				serverUrl = SinoConstans.getServerUrl();
				break;
		}
		return serverUrl;
	}

	public static String post(Map<String, Object> params, String url, int whichUrl) throws Exception {
		// Parameters travel as JSON inside the URL: every slash is first swapped for ###, then the
		// string is URL-encoded and appended after the path, so {"p":"a/b"} becomes {"p":"a###b"}
		// before encoding; httpRequest reverses the swap on the reply.
		String json = JSON.toJSONString(params).replace("/", "###");
		String URLNew = getCommentUrl(whichUrl) + url + (URLEncoder.encode(json, "UTF-8"));
		// The log shows the unencoded JSON, not the exact URL that is sent.
		LogUtils.v("发送的请求===" + getCommentUrl(whichUrl) + url + (json));
		URL URL = new URL(URLNew);
		return httpRequest(URL);
	}

	private static String httpRequest(URL aURL) {
		HttpURLConnection huc = null;
		try {
			huc = (HttpURLConnection) aURL.openConnection();
			huc.setRequestProperty("Accept", "application/json");
			huc.setRequestProperty("Content-Type", "application/json");
			huc.setConnectTimeout(30 * 1000);
			// 运行读取超时
			huc.setReadTimeout(30 * 1000);
			huc.setDoInput(true);
			huc.setDoOutput(true);

			huc.setRequestMethod("POST");
			// getResponseCode sends the request and waits for the status, and the second call
			// below reuses that stored code rather than sending again; no body is written, so the
			// POST carries its data only in the URL.
			LogUtils.d("返回的响应码：" + huc.getResponseCode());
			result = "";
			if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The stream is read with the platform default charset, and line breaks are
				// dropped when the lines are joined.
				BufferedReader in = new BufferedReader(new InputStreamReader(huc.getInputStream()));
				String inputLine;
				try {
					while ((inputLine = in.readLine()) != null) {
						result += inputLine;
					}
				} finally {
					in.close();
				}
				LogUtils.d(result);
				// Turns every ### in the reply back into a slash, mirroring the encoding in post.
				return result.replace("###", "/");
			}
			huc.getOutputStream().flush();
			huc.getOutputStream().close();

		} catch (IOException e) {
			// I/O errors are printed and swallowed, so callers get null both for failures and for
			// non-200 statuses.
			e.printStackTrace();
		} finally {
			if (huc != null) {
				huc.disconnect();
			}
		}
		return null;
	}


	/**
	 * 将参数封装成httpuriRequest对象
	 *
	 * @param req
	 *            由参数封装过来的HttpuriRequest对象
	 * @return 服务器返回的json格式数据或者null
	 * @throws Exception
	 */
	private static String execute(HttpUriRequest req) throws Exception {
		// The logged time covers the whole client call and body read, together with the request
		// URI.
		long startTime = System.currentTimeMillis();
		String result = null;
		HttpResponse res = executeLoad(req);
		if (res != null) {
			int statusCode = res.getStatusLine().getStatusCode();
			LogUtils.d(RESPONSE_STATUS + statusCode);
			// Only 200 yields a body; every other status, and a null response, leaves the result
			// null.
			switch (statusCode) {
				case HttpStatus.SC_OK:// 200
					// UTF-8 is used only when the response does not declare its own charset.
					result = EntityUtils.toString(res.getEntity(), UTF8);
					LogUtils.e(result);
					break;
				default:
					break;
			}
		}
		long endTime = System.currentTimeMillis();
		String info = "请求：Time:" + (endTime - startTime) + "-->:" + String.valueOf(req.getURI());
		LogUtils.d(info);
		TextUtil.stringIsNull(result);
		LogUtils.d(RESPONSE_PARAMS + result);
		return result;
	}

	/**
	 * 设置请求信息，并返回结果信息
	 *
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public static HttpResponse executeLoad(HttpUriRequest req) throws Exception {
		HttpResponse response = null;
		HttpClient httpclient = new DefaultHttpClient();
		// Every request asks for UTF-8 first while accepting any other charset.
		req.addHeader(ACCEPT, UTF8_ES);
		response = httpclient.execute(req);
		return response;
	}

	/**
	 * httppost请求获取数据
	 * @param postKeyValue
	 * @param httpUrl
	 * @return
	 * @throws Exception
	 */
	public static String httpPost(ArrayList<NameValuePair> postKeyValue, String httpUrl) throws Exception {
		String insValue = null;

		// Pairs are form-encoded as UTF-8 and posted to the user-center base plus httpUrl.
		HttpEntity requestHttpEntity = new UrlEncodedFormEntity(postKeyValue, "utf-8");
		HttpPost httpPost = new HttpPost(USERCENTERURL + httpUrl);
		httpPost.setEntity(requestHttpEntity);
		HttpClient httpClient = new DefaultHttpClient();
		//设置连接超时
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
		//设置响应超时
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
		// Connect and socket-read waits are both capped at 30 seconds; with no catch, timeouts and
		// I/O errors reach the caller, but the finally block still shuts the client down.
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			LogUtils.e("返回的响应码：" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity responseHttpEntity = httpResponse.getEntity();
				// No charset is passed, so a body whose entity declares none is decoded with
				// HttpClient's default, ISO-8859-1.
				insValue = EntityUtils.toString(responseHttpEntity);
				//输出查询的结果
				LogUtils.i(insValue);
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return insValue;
	}
	/**
	 * POST请求
	 * @param path
	 *            请求的URL
	 * @param params
	 *            请求的提交的参数
	 * @return
	 * @throws Exception
	 */
	public static String titlePost(String path, Map<String, String> params) throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		String result = null;
		// Unlike postActivity and httpPost, path must be a complete URL; no base address is
		// prefixed.
		HttpPost httpost = new HttpPost(path);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			// Null values are passed through unchanged, unlike postActivity, which replaces them
			// with empty strings.
			nvps.add(new BasicNameValuePair(key, params.get(key)));
			Log.d("key:" + key, ", value:" + params.get(key));
		}
		try {
			httpost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = client.execute(httpost);
			// The body is read whatever the status code, so an error reply is returned like a
			// normal one.
			result = EntityUtils.toString(response.getEntity(), UTF8);
			// Once a reply has been read, message 5 goes to MineFragment.handler and
			// MineInfoActivity.handler when they exist; an earlier exception skips both.
			if( null != MineFragment.handler ){
				MineFragment.handler.sendEmptyMessage(5);
			}
			if( null != MineInfoActivity.handler ){
				MineInfoActivity.handler.sendEmptyMessage(5);
			}
			android.util.Log.d("result==", result);

		} catch (Exception e) {
			// Failures are printed and swallowed, so the method returns null instead of throwing.
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		if ( result == null || result.equals("") ){
			return result;
		} else {
		}
		return result;
	}

	/**
	 * POST请求
	 * @param path
	 *            请求的URL
	 * @param params
	 *            请求的提交的参数
	 * @return
	 * @throws Exception
	 */
	public static String postImg(String path, Map<String, String> params) throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		String result = null;
		// Same flow as titlePost: path is a complete URL and the body is read regardless of
		// status, but no handler is notified.
		HttpPost httpost = new HttpPost(path);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			nvps.add(new BasicNameValuePair(key, params.get(key)));
			LogUtils.i("key:" + key + ", value:" + params.get(key));
		}
		try {
			httpost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = client.execute(httpost);
			result = EntityUtils.toString(response.getEntity(), UTF8);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		if (result != null && !result.equals("")) {
		}
		return result;
	}
}
