/*
 * Shows a confirmation page whose title bar has a back button and a text button labeled as done;
 * both close the page.
 */
package com.ellaria.teahouse;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AppointmentSuccessAct extends BaseActivity {

	/**
	 * Tag for the right text button; it differs from TAG_BACK so onTitleClicked can tell the two
	 * apart by tag.
	 */
	private static final int TAG_OK = 36;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_appointment_access);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initTitle();
	}

	private void initTitle() {
		TextView rightButton = new TextView(getApplicationContext());
		rightButton.setText("完成");
		rightButton.setTextSize(15);
		rightButton.setTextColor(Color.parseColor("#ffe800"));
		addRightTitleButton(rightButton, TAG_OK);
		setTitle("预约成功");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	@Override
	public void onTitleClicked(View view, int viewTag) {
		super.onTitleClicked(view, viewTag);
		// Back is already handled by the base call; only TAG_OK needs handling here.
		switch (viewTag) {
		case TAG_OK:
			finish();
			break;
		default:
			break;
		}
	}
}
