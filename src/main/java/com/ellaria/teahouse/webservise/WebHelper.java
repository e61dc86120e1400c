/*
 * Sends blocking HTTP requests with the Apache client and wraps the status code and body in
 * RestResponse. Each request method builds a fresh DefaultHttpClient and shuts its connection
 * manager down in finally, so no connection is reused. POST and PUT send a JSON string as UTF-8
 * with a 5000 ms connect timeout, while GET and DELETE set no timeout. On failure, POST, PUT and
 * GET return null, but DELETE rethrows. getUrl and nullableParam build query strings for the url
 * argument.
 */
package com.ellaria.teahouse.webservise;

import android.content.Context;

import com.ellaria.teahouse.util.L;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络操作类 RestResponse是个自定义类，封装两个字段，http状态码和响应字符串
 */

public class WebHelper {

	/**
	 * Static, so each construction replaces the value for every caller; the request methods here
	 * do not read it.
	 */
	private static Context context;

	static {
		// Runs once when the class loads and turns off HTTP keep-alive through a system property,
		// which affects the whole process.
		System.setProperty("http.keepAlive", "false");
	}

	public WebHelper(Context context) {
		WebHelper.context = context;
	}

	/**
	 * 发往服务器的请求
	 * 
	 * @param url
	 * @param jsonoParam
	 */

	public static RestResponse request(String url, String jsonoParam) {
		// A null jsonoParam throws NullPointerException here, before any request is sent.
		L.e("url    " + url + "    json     " + jsonoParam.toString());
		System.out.println("url    " + url + "    json     "
				+ jsonoParam.toString());
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Only the connect timeout is set; no socket read timeout is set here.
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);// 连接服务器的超时参数

		try {

			HttpPost request = new HttpPost(url);

			request.addHeader("Content-Type", "application/json");

			StringEntity se = new StringEntity(jsonoParam, HTTP.UTF_8);

			request.setEntity(se);

			// Blocks the calling thread, so call this from a background thread such as
			// LongTimeTask.doInBackground.
			HttpResponse httpResponse = httpClient.execute(request);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			System.out.println("statusCode          " + statusCode);
			// EntityUtils decodes the body with the charset from the response's Content-Type, and
			// uses ISO-8859-1 when none is given.
			String content = EntityUtils.toString(httpResponse.getEntity());

			System.out.println("content       " + content);
			return new RestResponse(statusCode, content);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			System.out.println("走异常了呀");
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("走异常了呀");
		} finally {
			// Runs on both the success return and the failure path, closing this one-shot client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
		// Reached only after a caught exception, so callers must treat null as a network failure.
		return null;

	}

	/*
	 * 请求get类型
	 */
	public static RestResponse requestGet(String url) {
		RestResponse response = null;
		L.d(url);
		System.out.println("url:" + url);
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);

		try {
			HttpResponse res = client.execute(get);
			int statusCode = res.getStatusLine().getStatusCode();
			System.out.println("statusCode:" + statusCode);
			HttpEntity entity = res.getEntity();
			// A response without a body also gives null, even though a status code was received.
			if (entity == null) {
				return response;
			}

			String content = EntityUtils.toString(entity);
			System.out.println("content:" + content);

			response = new RestResponse(statusCode, content);
			return response;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("走异常了呀");
		} finally {
			// release the connection.
			client.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * utf编码url中的中文
	 * 
	 * @param src
	 */
	public static String nullableParam(String key, String src) {
		String str;

		// A null or empty value drops the parameter entirely: ("name", null) gives "", while
		// ("name", "a b") gives "&name=a+b". The key itself is not encoded.
		if (src == null || src.length() == 0) {
			return "";
		}

		str = "";
		// UTF-8 is supported on every JVM, so the catch below leaves str as "" only in theory.
		try {
			str = "&" + key + "=" + URLEncoder.encode(src, "UTF-8");
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
		}

		return str;
	}

	/***
	 * 网络地址拼装参数
	 * 
	 * @param path
	 * @param arrs
	 */
	public static String getUrl(String path, Map<String, Object> arrs) {
		// Values are URL-encoded in UTF-8. {a=1, b="x y"} gives "path?a=1&b=x+y"; an empty map gives
		// "path". Order follows the map's iteration.
		Set<java.util.Map.Entry<String, Object>> entrySet;
		String url = path + "?";
		entrySet = arrs.entrySet();
		for (java.util.Map.Entry<String, Object> entry : entrySet) {

			try {
				// Keys are appended unencoded, and a null value becomes the text "null" through
				// String.valueOf.
				url = url + entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") + "&";
			} catch (UnsupportedEncodingException unsupportedencodingexception) {
			}

		}
		// Removes the trailing "&", or the "?" itself when the map is empty.
		url = url.substring(0, url.length() - 1);
		return url;
	}

	/*
	 * 删除方法
	 */
	public static RestResponse requestDelete(String url) {
		L.d(url);
		HttpClient client = new DefaultHttpClient();
		/**
		 * 网络 测试 空格为问题补丁
		 */
		String urls = url.replaceAll(" ", "%20");
		// Spaces are replaced with %20 first because the request URI cannot contain a raw space.
		HttpDelete httpDelete = new HttpDelete(urls);
		L.e("_____" + urls);
		try {
			HttpResponse res = client.execute(httpDelete);

			HttpEntity entity = res.getEntity();
			// A reply without a body (204 No Content) has no entity: its content is "".
			String content = entity == null ? "" : EntityUtils.toString(entity);
			// Status and body are returned as-is; a 4xx or 5xx reply is not treated as an error.
			int statusCode = res.getStatusLine().getStatusCode();
			return new RestResponse(statusCode, content);

		} catch (Exception e) {
			// Unlike the other methods, failures propagate as an unchecked exception instead of
			// returning null.
			throw new RuntimeException(e);
		} finally {
			// release the connection.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 发往服务器的请求更新
	 * 
	 * @param url
	 * @param jsonoParam
	 */

	public static RestResponse requestPut(String url, String jsonoParam) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Uses the same 5000 ms connect timeout as request.
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);

		L.d(url);
		L.d("json---------->" + jsonoParam);
		try {
			HttpPut httpPut = new HttpPut(url);
			httpPut.addHeader("Content-Type", "application/json");
			StringEntity se = new StringEntity(jsonoParam, HTTP.UTF_8);
			httpPut.setEntity(se);

			HttpResponse httpResponse = httpClient.execute(httpPut);
			HttpEntity entity = httpResponse.getEntity();
			// A reply with no body gives "" rather than failing.
			String content = entity == null ? "" : EntityUtils.toString(entity);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			return new RestResponse(statusCode, content);
		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		// Reached only after a caught exception; callers must check for null.
		return null;
	}

}
