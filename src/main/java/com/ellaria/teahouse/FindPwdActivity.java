/*
 * First step of password recovery: it reads a phone number, trims it and strips dashes, checks
 * that it is present and valid with MyUtil, and then opens ResetPasswordAct with it. A static
 * instance field is set to the live screen in onCreate and cleared in onDestroy.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.util.MyUtil;

/**
 * 找回密码的第一页
 */
public class FindPwdActivity extends BaseActivity implements OnClickListener {
	private TextView tv_getindentify;
	private EditText et_name;
	private String phone;
	public static FindPwdActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_findpwd);
		initTitle();
		initView();
		instance = this;
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		tv_getindentify = (TextView) findViewById(R.id.tv_getindentify);
		tv_getindentify.setOnClickListener(this);
	}

	private void initTitle() {
		setTitle("找回密码");
		TextView title = new TextView(getApplicationContext());
		title.setText("登录");
		title.setTextSize(15);
		title.setTextColor(Color.parseColor("#ffe800"));
		Drawable leftimgdraw = this.getResources().getDrawable(
				R.drawable.arrow_left);
		leftimgdraw.setBounds(0, 0, leftimgdraw.getMinimumWidth(),
				leftimgdraw.getMinimumHeight());
		title.setCompoundDrawables(leftimgdraw, null, null, null);
		title.setGravity(Gravity.CENTER);
		addLeftTitleButton(title, TAG_BACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getindentify:
			// trim removes surrounding whitespace and replaceAll drops every dash, so " 12-34 "
			// becomes "1234".
			phone = et_name.getText().toString().trim().replaceAll("-", "");
			if (phone.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入手机号",
						Toast.LENGTH_SHORT).show();
			} else {
				// Empty input and invalid input get different toasts; only a valid number opens
				// the reset screen, and this screen stays open beneath it.
				if (!MyUtil.isPhoneNumberValid(phone)) {
					Toast.makeText(getApplicationContext(), "输入的手机号不对",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getApplicationContext(),
							ResetPasswordAct.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still points at this screen, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}
}
