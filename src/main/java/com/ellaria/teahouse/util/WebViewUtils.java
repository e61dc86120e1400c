/*
 * Configures a WebView's settings in one static call: no HTTP cache, JavaScript that may open
 * windows on its own, database and DOM storage, geolocation backed by a private app directory,
 * UTF-8 as the default text encoding, and access to content URLs.
 */
package com.ellaria.teahouse.util;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {

	public WebViewUtils() {
		super();
	}

	/**
	 * 
	 * @param webView
	 * 			WebView控件
	 * @param context
	 * 			上下文
	 */
	public static void webViewSetting(WebView webView,Context context){
		WebSettings  webSettings=webView.getSettings();
		
		// 设置缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置js是否可用
		webSettings.setJavaScriptEnabled(true);
		// 设置数据库
		webSettings.setDatabaseEnabled(true);
		// 设置定位
		String tDir = context.getDir("localtionDb", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		// tDir comes from Context.getDir, which creates the private directory if it does not exist
		// yet, so the geolocation database always has a real path.
		webSettings.setGeolocationDatabasePath(tDir);

		// 启用DOM存储
		webSettings.setDomStorageEnabled(true);
		// 设置HTML界面可以打开新建窗口的相关属性
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.getUserAgentString();

		/* 设置默认文字编码 */
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 允许访问content URL
		webSettings.setAllowContentAccess(true);
	}

}
