/*
 * Shows a static about page in portrait, with a title bar back button and a text view that hands a
 * fixed phone number to MyUtil.intentToPhone when tapped.
 */
package com.ellaria.teahouse;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ellaria.teahouse.util.MyUtil;

public class AboutHaiBaoActivity extends BaseActivity {

	private TextView tv_to_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_haibao);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle("关于雪豹", -1);
		addLeftTitleButton(R.drawable.icon_back, TAG_BACK);
	}

	@Override
	public void onTitleClicked(View view, int viewTag) {
		super.onTitleClicked(view, viewTag);
		// The base call already closes the page for the back tag; this switch compares the clicked
		// view's id, not its tag, against the same constant.
		switch (view.getId()) {
		case TAG_BACK:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void initView() {
		tv_to_phone = (TextView) findViewById(R.id.tv_to_phone);
		tv_to_phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MyUtil.intentToPhone(AboutHaiBaoActivity.this, "400-000-0000");
				
			} 
		});
	}
}
