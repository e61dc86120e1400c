/*
 * Settings screen with two actions: opening account management and logging out. Logout closes the
 * open MineCommonActivity, clears the login through CommonUtil, sets result 1, broadcasts
 * PrivateHouseActiveAct.ActiveAction and finishes. A static instance points at the live screen
 * while it exists.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ellaria.teahouse.util.CommonUtil;

/**
 * 我的-通用-设置
 */
public class SettingActivity extends BaseActivity implements OnClickListener {

	public static SettingActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_setting);
		setTitle("设置", Color.WHITE);
		addLeftTitleButton(R.drawable.icon_back, TAG_BACK);
		findViewById(R.id.rl_account_manager).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_account_manager:
			startActivity(new Intent(getApplicationContext(), AccountManangrActivity.class));
			break;
		case R.id.btn_logout:
			// Closes the mine-common screen first, if it is still alive.
			if (MineCommonActivity.instance != null && !MineCommonActivity.instance.isFinishing()) {
				MineCommonActivity.instance.finish();
			}
			CommonUtil.LoginOut();
			// Set before finish so the calling activity receives result 1.
			setResult(1);
			Intent intent = new Intent();
			intent.setAction(PrivateHouseActiveAct.ActiveAction);
			sendBroadcast(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still refers to this object, so a newer instance set by its own
		// onCreate is not wiped.
		if (instance == this) {
			instance = null;
		}
	}
}
