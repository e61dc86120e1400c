package com.ellaria.teahouse.util;

import android.content.res.Resources;

import com.ellaria.teahouse.CmApplication;

public class DensityUtil {

	/**
	 * dp → px. TitleBar calls this from a static initializer, possibly before the application
	 * context is set, so the system density stands in then.
	 */
	public static int dip2px(float dp) {
		Resources res = CmApplication.context != null ? CmApplication.context
				.getResources() : Resources.getSystem();
		return (int) (dp * res.getDisplayMetrics().density + 0.5f);
	}
}
