/*
 * Second step of password recovery: it requests an SMS code for the phone passed in the intent
 * extra "phone", runs a resend countdown and submits the new password. onCreate creates the Timer
 * before getData, so the code callback has a timer to schedule MyTimerTask on. Each tick runs on
 * the Timer thread and posts MSG_TICK to handler, which updates the label on the main thread. The
 * retry row repeats the code request. The done button validates the input and calls resetPwd; on
 * success, resetAdapter closes this screen and the FindPwdActivity step.
 */
package com.ellaria.teahouse;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.bean.AccessInfo;
import com.ellaria.teahouse.bean.Errors;
import com.ellaria.teahouse.bean.ResetPwdParam;
import com.ellaria.teahouse.util.MD5;
import com.ellaria.teahouse.util.StringUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 找回密码的第二页：短信验证码 + 新密码
 */
public class ResetPasswordAct extends BaseActivity implements View.OnClickListener {

	private EditText et_duanxin;
	private EditText et_newpwd;
	private EditText et_confirmpwd;
	private TextView tv_time;
	private LinearLayout ll_replay1;
	private LinearLayout ll_replay2;
	private WebGetData webGetData;
	private String phone;
	/**
	 * Seconds left before resend is offered; shared by the timer task and handler, reset to 60 on
	 * each successful code request.
	 */
	private int remainTime = 60;
	private MyTimerTask timerTask;
	private Timer timer;
	private final int MSG_TICK = 1;

	private LongTimeTaskAdapter<Boolean> checkCodeAdapter = new LongTimeTaskAdapter<Boolean>() {
		@Override
		public void OnComplete(Boolean... results) {
			// Only a true result starts the countdown; isFinishing keeps it from scheduling on the
			// timer that onDestroy cancels, since a cancelled Timer rejects new tasks.
			if (results[0] && !isFinishing()) {
				// 连点两次"重新获取"时只保留一个倒计时
				if (timerTask != null) {
					timerTask.cancel();
				}
				remainTime = 60;
				timerTask = new MyTimerTask();
				// Delay 0 and period 1000 ms: the first tick runs at once, then one per second.
				timer.schedule(timerTask, 0, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_resetpwd);
		webGetData = WebGetData.getWebGetData();
		// Must exist before getData runs, because checkCodeAdapter schedules on it.
		timer = new Timer();
		phone = getIntent().getStringExtra("phone");
		initTitle();
		initView();
		getData();
	}

	private void getData() {
		webGetData.resetCheckCode(phone, checkCodeAdapter).execute();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_phone)).setText("" + phone);
		et_duanxin = (EditText) findViewById(R.id.et_duanxin);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_confirmpwd = (EditText) findViewById(R.id.et_confirmpwd);
		ll_replay1 = (LinearLayout) findViewById(R.id.ll_replay1);
		ll_replay2 = (LinearLayout) findViewById(R.id.ll_replay2);
		ll_replay2.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		findViewById(R.id.tv_done).setOnClickListener(this);
	}

	private void initTitle() {
		setTitle("重置密码");

		TextView tvLeft = new TextView(getApplicationContext());
		tvLeft.setText("返回");
		tvLeft.setTextSize(15);
		tvLeft.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		// Bounds must be set before setCompoundDrawables, which draws the drawable at its current
		// bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvLeft.setCompoundDrawables(drawable, null, null, null);
		tvLeft.setGravity(Gravity.CENTER);
		addLeftTitleButton(tvLeft, TAG_BACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_replay2:
			getData();
			break;
		case R.id.tv_done:
			// Checks run in order and the first failure wins, e.g. code "1234" with password
			// "12345" stops at the six-digit check; the confirmation is trimmed too before
			// comparing.
			String code = et_duanxin.getText().toString().trim();
			String pwd = et_newpwd.getText().toString().trim();
			if (code.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (pwd.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
			} else if (pwd.length() != 6) {
				Toast.makeText(getApplicationContext(), "请输入6位密码", Toast.LENGTH_SHORT).show();
			} else if (!pwd.equals(et_confirmpwd.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				resetPwd(code, pwd);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer thread and drops scheduled ticks, so handler gets no message after the
		// screen is gone.
		timer.cancel();
	}

	private LongTimeTaskAdapter<Errors> resetAdapter = new LongTimeTaskAdapter<Errors>() {

		@Override
		public void OnComplete(Errors... errors) {
			MyProgressDialog.cancle();
			// A non-null error string in the response means failure and is shown; otherwise the
			// reset succeeded.
			if (errors[0].getErrors() != null) {
				MyToast.showToast(errors[0].getErrors());
			} else {
				Toast.makeText(getApplicationContext(), "重置密码成功", Toast.LENGTH_SHORT).show();
				// Closes the first recovery step too if its static instance is still open, so both
				// screens leave together.
				if (null != FindPwdActivity.instance && !FindPwdActivity.instance.isFinishing()) {
					FindPwdActivity.instance.finish();
				}
				finish();
			}
		}

		@Override
		public void OnError(String result) {
			MyProgressDialog.cancle();
			MyToast.showToast(result);
		}
	};

	private void resetPwd(String code, String pwd) {
		// Fresh random value per request, sent along as md5_key and mixed into the password hash.
		String md5_key = String.valueOf(UUID.randomUUID());
		ResetPwdParam param = new ResetPwdParam();
		param.setPhone_num(phone);
		param.setCheck_code(code);
		param.setMd5_key(md5_key);
		// Hash input is phone + password + key, e.g. phone "p", password "123456" and key "k" hash
		// "p123456k", then the result is uppercased.
		param.setPassword(MD5.encode(phone + pwd + md5_key).toUpperCase());
		AccessInfo info = new AccessInfo();
		info.setApp_key("YOUR_APP_KEY");
		info.setPhone_num(phone);
		// Signature is the uppercased MD5 of the app secret string; no access token is set here.
		info.setSignature(StringUtil.MD5("YOUR_APP_SECRET").toUpperCase());
		param.setAccessInfo(info);
		// The dialog stays up until resetAdapter cancels it in OnComplete or OnError.
		MyProgressDialog.show(this);
		webGetData.resetPwd(param, resetAdapter).execute();
	}

	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Decrements before posting, so from 60 the label first reads "(59)s".
			remainTime--;
			handler.sendEmptyMessage(MSG_TICK);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// At 0 the label still shows "(0)s"; the tick that reaches -1, about 60 s after
			// scheduling, swaps in the retry row and stops this task.
			if (remainTime >= 0) {
				ll_replay1.setVisibility(View.VISIBLE);
				ll_replay2.setVisibility(View.GONE);
				tv_time.setText("(" + remainTime + ")s");
			} else {
				ll_replay1.setVisibility(View.GONE);
				ll_replay2.setVisibility(View.VISIBLE);
				timerTask.cancel();
			}
		}
	};
}
