package com.ellaria.teahouse.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MyUtil {

	public static PackageInfo getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			// 自身的包总是存在
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 11 digits starting with 1.
	 */
	public static boolean isPhoneNumberValid(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * Opens the dialer with the number filled in; the user places the call.
	 */
	public static void intentToPhone(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/**
	 * Sizes a list inside a scroll view to the sum of its rows and dividers, so all rows show.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		int height = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(count - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Milliseconds → "yyyy-MM-dd HH:mm".
	 */
	public static String dateFormat(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
