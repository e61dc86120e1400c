/*
 * A progress dialog driven by static helpers that keep one tracked instance in
 * customProgressDialog. createDialog first calls cancle, then builds a new instance with the
 * MyProgressDialog style and the ui_myprogressdialog layout, centred in its window. show builds a
 * dialog through createDialog, applies its cancel settings and displays it, and cancle dismisses
 * the tracked dialog.
 */
package com.ellaria.teahouse.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.R;

public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context);
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Shared by every caller. Each createDialog call closes the one still showing and replaces it, so
	 * cancle only reaches the most recently created dialog.
	 */
	private static MyProgressDialog customProgressDialog = null;

	public static MyProgressDialog createDialog(Context context) {
		cancle();
		customProgressDialog = new MyProgressDialog(context,
				R.style.MyProgressDialog);

		customProgressDialog.setContentView(R.layout.ui_myprogressdialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;

	}

	public static MyProgressDialog createDialog(Context context, String msgStr) {
		cancle();
		customProgressDialog = new MyProgressDialog(context,
				R.style.MyProgressDialog);
		// This overload inflates the layout itself, so the message TextView can be filled in
		// before the view becomes the content.
		View view = View.inflate(context, R.layout.ui_myprogressdialog, null);

		TextView msg = (TextView) view.findViewById(R.id.progressDialog_tv);
		msg.setText(msgStr);
		customProgressDialog.setContentView(view);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (customProgressDialog == null) {
			return;
		}

		ImageView imageView = (ImageView) customProgressDialog
				.findViewById(R.id.progressDialog_img);

	}

	public static void show(Context context, String msg, boolean cancleAble) {

		customProgressDialog = createDialog(context, msg);
		// cancleAble controls whether the back key can close the dialog; the other show overload
		// leaves this at its default.
		customProgressDialog.setCancelable(cancleAble);

		if (!customProgressDialog.isShowing())
			customProgressDialog.show();
	}

	public static void show(Context context) {

		customProgressDialog = createDialog(context);
		// This overload only blocks dismissal by touches outside the window and leaves back-key
		// cancelling at the Dialog default.
		customProgressDialog.setCanceledOnTouchOutside(false);
		if (!customProgressDialog.isShowing())
			customProgressDialog.show();

	}

	public static void cancle() {

		if (customProgressDialog == null) {
			return;
		}
		// The field is cleared only when the dialog was showing; a tracked dialog that was never
		// shown or was already dismissed stays referenced until the next createDialog replaces it.
		if (customProgressDialog.isShowing()) {
			customProgressDialog.dismiss();
			customProgressDialog = null;
		}
	}

}
