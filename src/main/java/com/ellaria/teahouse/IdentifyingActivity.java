/*
 * Second registration step. It asks the web service to send a check code to the phone passed in,
 * and counts down 60 seconds before offering a resend. It then submits the code with the phone and
 * a hashed password. A Timer thread lowers remainTime once a second and posts MSG_TICK to a
 * Handler, which updates the views on the thread that created it. A successful registration closes
 * this screen and a still-open RegistActivity.
 */
package com.ellaria.teahouse;

import android.content.Intent;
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
import com.ellaria.teahouse.bean.RegistParam;
import com.ellaria.teahouse.util.MD5;
import com.ellaria.teahouse.util.StringUtil;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class IdentifyingActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_duanxin;
	private TextView tv_done;
	private TextView tv_num;
	private TextView tv_phone;
	private TextView tv_time;
	private LinearLayout ll_replay1;
	private LinearLayout ll_replay2;
	private WebGetData webGetData;
	private String phone;
	private String password;
	private String indentify;
	/**
	 * Seconds left before a resend is offered; reset to 60 when the countdown ends.
	 */
	private int remainTime = 60;
	private MyTimerTask timerTask;
	private Timer timer;
	private String md5_key;
	private final int MSG_TICK = 1;

	/**
	 * The countdown starts only on a true result. It is skipped once the activity is finishing,
	 * because onDestroy cancels the timer and a cancelled Timer throws on schedule.
	 */
	private LongTimeTaskAdapter<Boolean> checkCodeAdapter = new LongTimeTaskAdapter<Boolean>() {
		@Override
		public void OnComplete(Boolean... results) {
			if (results[0] != null) {
				if (results[0] && !isFinishing()) {
					timerTask = new MyTimerTask();
					timer.schedule(timerTask, 0, 1000);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_identify);
		webGetData = WebGetData.getWebGetData();
		timer = new Timer();
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		password = intent.getStringExtra("password");
		initTitle();
		initView();
		getData();
	}

	private void getData() {
		webGetData.checkCode(phone, checkCodeAdapter).execute();
	}

	private void initView() {
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("" + phone);
		et_duanxin = (EditText) findViewById(R.id.et_duanxin);
		ll_replay1 = (LinearLayout) findViewById(R.id.ll_replay1);
		ll_replay2 = (LinearLayout) findViewById(R.id.ll_replay2);
		ll_replay2.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_done = (TextView) findViewById(R.id.tv_done);
		tv_done.setOnClickListener(this);
	}

	private void initTitle() {
		setTitle("提交验证码");

		TextView tvLeft = new TextView(getApplicationContext());
		tvLeft.setText("注册");
		tvLeft.setTextSize(15);
		tvLeft.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvLeft.setCompoundDrawables(drawable, null, null, null);
		tvLeft.setGravity(Gravity.CENTER);
		addLeftTitleButton(tvLeft, TAG_BACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_replay2:
			// Resend row: asks for a new code, and its success schedules a new countdown task on
			// the same timer.
			getData();
			break;
		case R.id.tv_done:
			indentify = et_duanxin.getText().toString().trim();
			// A new random key is made on each press. It serves both as the password salt and as
			// md5_key in the request.
			md5_key = String.valueOf(UUID.randomUUID());
			if (indentify.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				regist();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer thread so it posts no further ticks.
		timer.cancel();
	}
	
	private LongTimeTaskAdapter<Errors> registAdapter = new LongTimeTaskAdapter<Errors>() {

		// A non-null error text is shown and the user stays here; otherwise both registration
		// screens close.
		@Override
		public void OnComplete(Errors... errors) {
			if (errors[0].getErrors() != null) {
				MyToast.showToast(errors[0].getErrors());
			} else {
				Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
				if(null != RegistActivity.instance && !RegistActivity.instance.isFinishing()){
					RegistActivity.instance.finish();
				}
				finish();
			}
		}

		@Override
		public void OnError(String result) {
			MyToast.showToast(result);
		}

	};

	private void regist() {
		RegistParam param = new RegistParam();
		param.setCheck_code(indentify);
		param.setMd5_key(md5_key);
		// The password sent is the upper-case MD5 of phone, password and md5_key, joined in that
		// order.
		param.setPassword(MD5.encode(phone + password + md5_key).toUpperCase());
		param.setPhone_num(phone);
		AccessInfo info = new AccessInfo();
		info.setApp_key("YOUR_APP_KEY");
		info.setPhone_num(phone);
		String app_secret = "YOUR_APP_SECRET";
		// The signature is the upper-case MD5 of the app secret alone.
		info.setSignature(StringUtil.MD5(app_secret).toUpperCase());

		param.setAccessInfo(info);
		webGetData.regist(param, registAdapter).execute();
	}

	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			remainTime--;
			Message msg = Message.obtain();
			msg.what = MSG_TICK;
			handler.sendMessage(msg);
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_TICK) {
				// Starting from 60, ticks show 59 down to 0. The 61st tick takes remainTime to -1,
				// which resets it to 60, swaps in the resend row and cancels the task.
				if (remainTime >= 0) {
					ll_replay1.setVisibility(View.VISIBLE);
					ll_replay2.setVisibility(View.GONE);
					tv_time.setText("(" + remainTime + ")s");
				} else {
					remainTime = 60;
					ll_replay1.setVisibility(View.GONE);
					ll_replay2.setVisibility(View.VISIBLE);
					timerTask.cancel();
				}
			}
		}
	};

}
