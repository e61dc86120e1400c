/*
 * Collects a phone number and a six-character password for registration, checks them in turn and,
 * when all checks pass, opens IdentifyingActivity with both values as extras. The title bar
 * carries a custom back button built from text and an arrow icon. A static reference to the
 * current instance is kept while it is alive.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.util.MyUtil;

public class RegistActivity extends BaseActivity {
	private EditText et_name;
	private EditText et_pwd;
	
	private String phone;
	private String password;
	/**
	 * Holds the most recently created instance; it is reassigned on every onCreate and cleared in its onDestroy.
	 */
	public static RegistActivity instance;

	private TextView tv_regist;
	private TextView tv_xieyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_regist);
		instance = this;
		initTitle();
		initView();
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		// 限制最大输入长度
		et_pwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
		tv_regist = (TextView) findViewById(R.id.tv_regist);
		tv_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hyphens are stripped, so 138-0000-0000 becomes 13800000000 before validation.
				phone = et_name.getText().toString().trim()
						.replaceAll("-", "");
				password = et_pwd.getText().toString().trim()
						.replaceAll("-", "");
				// Checks run in order: empty phone, invalid phone, empty password, short password;
				// only the first failure is shown.
				if (phone.equals("")) {
					// 提示
					Toast.makeText(getApplicationContext(), "请输入手机号",
							Toast.LENGTH_SHORT).show();
				} else {
					if (!MyUtil.isPhoneNumberValid(phone)) {
						// 提示
						Toast.makeText(getApplicationContext(), "输入的手机号不对",
								Toast.LENGTH_SHORT).show();
					} else {
						if (password.equals("")) {
							// 提示
							Toast.makeText(getApplicationContext(), "请输入密码",
									Toast.LENGTH_SHORT).show();
						} else {
							// With the length filter capping input at 6, this makes the password
							// exactly 6 characters.
							if (password.length() < 6) {
								// 提示
								Toast.makeText(getApplicationContext(),
										"请输入6位密码", Toast.LENGTH_SHORT)
										.show();
							} else {
								Intent intent = new Intent(getApplicationContext(),IdentifyingActivity.class);
								intent.putExtra("phone", phone);
								intent.putExtra("password", password);
								startActivity(intent);
							}
						}
					}
				}
			}
		});
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.setText("《雪豹服务协议 》");
	}

	private void initTitle() {
		setTitle("注册");
		TextView tvLeft = new TextView(getApplicationContext());
		tvLeft.setText("登录");
		tvLeft.setTextSize(15);
		tvLeft.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		// Bounds are set by hand because setCompoundDrawables draws the drawable only within its
		// own bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvLeft.setCompoundDrawables(drawable, null, null, null);
		tvLeft.setGravity(Gravity.CENTER);
		addLeftTitleButton(tvLeft, TAG_BACK);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only clears the reference if it still points here, so destroying an older instance does
		// not wipe a newer one.
		if (instance == this) {
			instance = null;
		}
	}
}
