/*
 * Static debug and error logging under one tag; String.valueOf turns a null message into "null".
 */
package com.ellaria.teahouse.util;

import android.util.Log;

public class L {

	private static final String TAG = "teahouse";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
