/*
 * Lets the signed-in user change their password in three steps. Tapping the right title button
 * shows a progress dialog and asks the server for a per-user salt (`md5`) keyed by login name.
 * `md5Adapter` stores that salt and calls `updatePwd`, which validates the three fields. It then
 * hashes the login name, password and salt for both the old and new password and sends them with
 * the access info. On success, `longinOut` closes the open account screens, logs out, sets result
 * 1, broadcasts and finishes.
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

import com.ellaria.teahouse.bean.Errors;
import com.ellaria.teahouse.bean.LoginMd5Bean;
import com.ellaria.teahouse.bean.UpdatePwdParam;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.MD5;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

public class UpdatePwdAct extends BaseActivity {

	private EditText et_oldpwd;
	private EditText et_newpwd;
	private EditText et_confirmpwd;
	private WebGetData webGetData;
	private String oldpwd;
	private String newpwd;
	private String confirmpwd;
	/**
	 * Tag for the right-hand "完成" title button; `onTitleClicked` starts the update flow only for
	 * this tag.
	 */
	private static final int TAG_FINISH = 15;
	/**
	 * Server-supplied salt, written by `md5Adapter` just before it calls `updatePwd`; null until
	 * the first successful fetch.
	 */
	private String md5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_findpassword);
		webGetData = WebGetData.getWebGetData();
		initTitle();
		initView();
	}

	private void initView() {
		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);
		// All three fields are capped at 6 characters, so longer input is cut off while the user
		// types.
		et_oldpwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
		et_newpwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		et_confirmpwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
	}

	private void initTitle() {
		setTitle("修改密码");
		TextView textView = new TextView(getApplicationContext());
		textView.setText("");
		textView.setTextSize(15);
		textView.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setGravity(Gravity.CENTER);
		// The left button shows only the arrow drawable (its text is empty) and carries `TAG_BACK`
		// for the base class to handle.
		addLeftTitleButton(textView, TAG_BACK);

		TextView textView2 = new TextView(getApplicationContext());
		textView2.setText("完成");
		textView2.setTextSize(15);
		textView2.setTextColor(Color.parseColor("#ffe800"));
		addRightTitleButton(textView2, TAG_FINISH);
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		// The super call lets the base class handle `TAG_BACK`; only `TAG_FINISH` is handled here.
		super.onTitleClicked(v, tag);
		switch (tag) {
		case TAG_FINISH:
			// The dialog stays up across both network calls and is cancelled in the adapters or
			// when validation fails.
			MyProgressDialog.show(this);
			getMD5();
			break;
		}
	}

	private void getMD5() {
		// The fields are validated only after this salt comes back in `md5Adapter`, so empty
		// fields still cost one round trip.
		webGetData.getMd5(CommonUtil.getLoginName(), md5Adapter).execute();
	}

	private void updatePwd() {
		if (checkPwd()) {
			// Both hashes use the same layout: login name + password + salt, hashed then
			// uppercased. For example, login "u1", password "123456" and salt "s" hash the string
			// "u1123456s".
			String oldpwd_md5 = MD5.encode(
					CommonUtil.getLoginName() + oldpwd + md5).toUpperCase();
			String newpwd_md5 = MD5.encode(
					CommonUtil.getLoginName() + newpwd + md5).toUpperCase();
			UpdatePwdParam updatePwdParam = new UpdatePwdParam();
			updatePwdParam.setAccessInfo(CommonUtil.getAccessInfo());
			updatePwdParam.setOldPassword(oldpwd_md5);

			updatePwdParam.setNewPassword(newpwd_md5);
			webGetData.updatePwd(updateAdaper, updatePwdParam).execute();
		} else {
			MyProgressDialog.cancle();
		}
	}

	/**
	 * Reads the trimmed text into the fields that `updatePwd` hashes. Checks run in order (old
	 * empty, new empty, confirm mismatch), and the first failure shows a toast and returns false.
	 * An empty confirm with new "abc" fails as a mismatch, and a new password equal to the old one
	 * passes.
	 */
	private boolean checkPwd() {
		oldpwd = et_oldpwd.getText().toString().trim();
		newpwd = et_newpwd.getText().toString().trim();
		confirmpwd = et_confirmpwd.getText().toString().trim();
		if (oldpwd.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入原密码",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (newpwd.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入新密码",
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (!confirmpwd.equals(newpwd)) {
				Toast.makeText(getApplicationContext(), "两次密码不一致",
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	private LongTimeTaskAdapter<Errors> updateAdaper = new LongTimeTaskAdapter<Errors>() {

		@Override
		public void OnError(String message) {
			System.out.println(">>>");
			MyProgressDialog.cancle();
			MyToast.showToast(message);
		}

		@Override
		public void OnComplete(Errors... result) {
			MyProgressDialog.cancle();
			// Only a non-null error string counts as failure; a null result, or one with no
			// errors, goes on to logout.
			if (result[0] != null && result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				longinOut();
			}
		}

	};

	protected void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction(PrivateHouseActiveAct.ActiveAction);
		sendBroadcast(intent);
	}

	private void longinOut() {
		Toast.makeText(getApplicationContext(), "修改密码成功",
				Toast.LENGTH_SHORT).show();
		// Each account-related screen is reached through its static `instance` and finished only
		// if it is still open, so none of them stays behind after logout.
		if (MineCommonActivity.instance != null) {

			if (!MineCommonActivity.instance.isFinishing()) {
				MineCommonActivity.instance.finish();
			}
		}
		if (SettingActivity.instance != null) {

			if (!SettingActivity.instance.isFinishing()) {
				SettingActivity.instance.finish();
			}
		}
		if (AccountManangrActivity.instance != null) {

			if (!AccountManangrActivity.instance.isFinishing()) {
				AccountManangrActivity.instance.finish();
			}
		}

		// Clears the login, returns result 1 to the caller and broadcasts
		// `PrivateHouseActiveAct.ActiveAction` before closing.
		CommonUtil.LoginOut();
		setResult(1);
		sendBrocast();
		finish();
	}

	private LongTimeTaskAdapter<LoginMd5Bean> md5Adapter = new LongTimeTaskAdapter<LoginMd5Bean>() {

		@Override
		public void OnComplete(LoginMd5Bean... result) {
			// A non-null salt continues the flow. Otherwise the dialog is closed and any server
			// error message is shown.
			if (result[0].getUserMD5() != null) {
				md5 = result[0].getUserMD5();
				updatePwd();
			} else {
				MyProgressDialog.cancle();
				if (result[0].getErrors() != null) {
					MyToast.showToast(result[0].getErrors());
				}
			}
		}

		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
		}
	};

}
