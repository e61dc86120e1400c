// Stand-in for the huiyinfeng util library's StringUtil.
package com.huiyinfeng.util;

public class StringUtil {
	/** True when the text is not null and not blank. */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}
}
