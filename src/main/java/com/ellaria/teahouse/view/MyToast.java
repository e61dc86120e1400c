/*
 * Shows short toast messages with a custom layout through one shared Toast built on the
 * application context. Each call inflates a fresh view, sets the text, and places the toast at the
 * top centre, offset down by a third of the display height.
 */
package com.ellaria.teahouse.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.R;

public class MyToast {

	private static Toast toast;

	/**
	 * 自定义toast
	 *
	 * @param text
	 */
	public static void showToast(String text) {

		// The Toast is created only once; later calls reuse the same object and swap in a new
		// view.
		if (toast == null) {
			toast = Toast.makeText(CmApplication.context, text, Toast.LENGTH_SHORT);
		}

		WindowManager windowManager = (WindowManager) CmApplication.context.getSystemService(Context.WINDOW_SERVICE);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, windowManager.getDefaultDisplay().getHeight() / 3);

		View view = View.inflate(CmApplication.context, R.layout.ui_mytoast, null);
		TextView tv = (TextView) view.findViewById(R.id.myToast_tv);
		tv.setText(text);
		// Texts longer than 12 characters get 16sp, so a 13-character message is drawn at 16sp
		// while a 12-character one keeps the layout's size.
		if (text.length() > 12) {
			tv.setTextSize(16);
		}
		tv.setGravity(Gravity.CENTER);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();

	}

}
