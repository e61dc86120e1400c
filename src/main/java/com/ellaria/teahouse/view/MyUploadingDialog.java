/*
 * An AlertDialog for choosing a photo source. It shows the ui_upphoto layout with camera and photo
 * choices, an optional title, and a cancel button that dismisses it. Callers attach their handlers
 * through the setters, which need onCreate to have run first because the views are found there.
 */
package com.ellaria.teahouse.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.huiyinfeng.util.StringUtil;

/**
 * @DESC 上传Dialog
 */
public class MyUploadingDialog extends AlertDialog {
	private TextView tv_title;
	private TextView btn_camera;
	private TextView btn_photo;

	Context context;
	int type;

	public MyUploadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyUploadingDialog(Context context, int theme, int type) {
		super(context, theme);
		this.context = context;
		this.type = type;
	}

	public MyUploadingDialog(Context context, int type) {
		super(context);
		this.context = context;
		this.type = type;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_upphoto);
		tv_title = (TextView) findViewById(R.id.upphoto_tv_title);
		btn_camera = (TextView) findViewById(R.id.upphoto_tv_camera);
		btn_photo = (TextView) findViewById(R.id.upphoto_tv_photo);

		// The cancel button is wired here, so it dismisses the dialog without any listener from
		// the caller.
		findViewById(R.id.upphoto_btn_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public void setTitle(String title) {
		// The title is shown only for strings that StringUtil.isNotNull accepts; otherwise the
		// layout's own visibility stays.
		if (StringUtil.isNotNull(title)) {
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A tap on the photo or camera row runs only the caller's listener, and the dialog is not
	 * dismissed automatically.
	 */
	public void setOnBtnPhotoClickListener(View.OnClickListener clickListener) {
		btn_photo.setOnClickListener(clickListener);
	}

	public void setOnBtnTakePic(View.OnClickListener clickListener) {
		btn_camera.setOnClickListener(clickListener);
	}

}
