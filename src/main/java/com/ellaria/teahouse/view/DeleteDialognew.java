/*
 * Routes the dialog's two buttons to the context it was built with, which must implement
 * View.OnClickListener.
 */
package com.ellaria.teahouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ellaria.teahouse.R;

/**
 * 删除地址确认框：删除、取消两个按钮的点击交给显示它的activity（传入的context）处理。
 */
public class DeleteDialognew extends Dialog {
	private View.OnClickListener listener;

	public DeleteDialognew(Context context, int theme) {
		super(context, theme);
		listener = (View.OnClickListener) context;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Buttons are looked up at show time, since no content view is set in this class.
		findViewById(R.id.addressdelete_delete).setOnClickListener(listener);
		findViewById(R.id.addressdelete_cancel).setOnClickListener(listener);
	}
}
