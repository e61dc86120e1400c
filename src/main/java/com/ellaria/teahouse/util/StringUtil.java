/*
 * Hands text to MD5.encode and returns its result unchanged.
 */
package com.ellaria.teahouse.util;

public class StringUtil {

	public static String MD5(String text) {
		return MD5.encode(text);
	}
}
