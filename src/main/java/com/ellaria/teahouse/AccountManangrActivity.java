/*
 * Shows the logged-in account name and a row that opens the password change screen. It keeps a
 * static reference to the live instance so other code can reach it while the page is open.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.util.CommonUtil;

public class AccountManangrActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout rl_pwd;
	private TextView tv_account_number;
	
	/**
	 * Holds the most recently created instance until it is destroyed.
	 */
	public static AccountManangrActivity instance=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_account_manager);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initTitle();
		initView();
	}

	private void initView() {
		rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
		rl_pwd.setOnClickListener(this);
		
		tv_account_number = (TextView) findViewById(R.id.tv_account_number);
		// The name is read once at creation and is not refreshed if the login changes while this
		// page stays open.
		tv_account_number.setText(CommonUtil.getLoginName());
	}

	private void initTitle() {
		setTitle("账号管理", -1);
		addLeftTitleButton(R.drawable.icon_back, TAG_BACK);
	}

	@Override
	public void onTitleClicked(View view, int viewTag) {
		super.onTitleClicked(view, viewTag);
		switch (view.getId()) {
		case TAG_BACK:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pwd:
			// Opens the password change screen on top of this one; this page stays in the back
			// stack.
			startActivity(new Intent(getApplicationContext(), UpdatePwdAct.class));
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static is cleared only when it still points at this object, so destroying an older
		// instance does not wipe out a newer one that has already replaced it.
		if (instance == this) {
			instance = null;
		}
	}
}
