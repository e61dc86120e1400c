/*
 * Static session store over one SharedPreferences file. getInstance binds the file, saveLoginInfo
 * writes phone, key, token and name together with the login flag, and LoginOut drops the token,
 * flag and name. getAccessInfo assembles per-request credentials from what is stored. getInstance
 * must run before any sp-based method, because sp is null until then and those calls throw
 * NullPointerException.
 */
package com.ellaria.teahouse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.ellaria.teahouse.bean.AccessInfo;
import com.ellaria.teahouse.bean.LoginBean;

/**
 * The login session, kept in SharedPreferences. The login name outlives a logout so the login
 * screen can pre-fill it.
 */
public class CommonUtil {

	private static final String PREFS = "teahouse";
	private static final String APP_KEY = "YOUR_APP_KEY";
	private static final String APP_SECRET = "YOUR_APP_SECRET";
	private static final String LOGIN_NAME = "login_name";
	private static final String MD5_KEY = "md5_key";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String CN_NAME = "cn_name";
	private static final String IS_LOGIN = "is_login";

	/**
	 * Shared by every static method and assigned only in getInstance.
	 */
	private static SharedPreferences sp;

	/**
	 * Despite its name it returns nothing; calling it again with another Context just rebinds the
	 * same file.
	 */
	public static void getInstance(Context ctx) {
		sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveLoginInfo(LoginBean bean, String phone, String md5Key) {
		// One editor and one commit write all five values together; commit writes synchronously
		// and its boolean result is ignored.
		sp.edit().putString(LOGIN_NAME, phone).putString(MD5_KEY, md5Key)
				.putString(ACCESS_TOKEN, bean.getAccess_token())
				.putString(CN_NAME, bean.getCnName()).putBoolean(IS_LOGIN, true)
				.commit();
	}

	public static boolean isLogin() {
		return sp.getBoolean(IS_LOGIN, false);
	}

	public static void LoginOut() {
		// MD5_KEY is kept as well; isLogin then reads its default false because the flag key is
		// gone.
		sp.edit().remove(ACCESS_TOKEN).remove(IS_LOGIN).remove(CN_NAME).commit();
	}

	public static String getLoginName() {
		return sp.getString(LOGIN_NAME, "");
	}

	public static String getAccessToken() {
		return sp.getString(ACCESS_TOKEN, "");
	}

	public static String getSignature() {
		// The result depends only on APP_SECRET, so every request carries the same signature.
		return StringUtil.MD5(APP_SECRET).toUpperCase();
	}

	public static AccessInfo getAccessInfo() {
		// A new object is built on each call, so a token saved by saveLoginInfo shows up in the
		// next request.
		AccessInfo info = new AccessInfo();
		info.setApp_key(APP_KEY);
		info.setAccess_token(getAccessToken());
		info.setPhone_num(getLoginName());
		info.setSignature(getSignature());
		return info;
	}

	public static String getCnName() {
		return sp.getString(CN_NAME, "");
	}

	public static void setCnName(String cnName) {
		sp.edit().putString(CN_NAME, cnName).commit();
	}

	/**
	 * This writes into the same file as the session keys, so passing a key like "access_token"
	 * here would replace the stored token.
	 */
	public static void setSharedPreference(Context ctx, String key, String value) {
		ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}

	public static String getSharedPreference(Context ctx, String key) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		MyUtil.setListViewHeightBasedOnChildren(listView);
	}
}
