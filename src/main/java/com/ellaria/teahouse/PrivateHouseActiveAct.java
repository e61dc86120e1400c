/*
 * Runs the activation screen for one store card, whose id comes from the launching intent. Tapping
 * the code label requests a check code, and on success a Timer task ticks once a second; each tick
 * posts a message to the handler, which redraws the countdown on the main thread. Submitting sends
 * the entered name, the code and the card id. On success the screen broadcasts ActiveAction, sets
 * result 1 and finishes. The timer is created in onCreate and cancelled in onDestroy.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaria.teahouse.bean.ActiveCardRequestBean;
import com.ellaria.teahouse.bean.ActiveCheckCodeBean;
import com.ellaria.teahouse.fragment.TeaHouseAllFrag;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.Timer;
import java.util.TimerTask;

public class PrivateHouseActiveAct extends BaseActivity implements View.OnClickListener {
	private EditText et_private_house_active , et_private_house_active_identify;
	private TextView tv_checkCode;
	/**
	 * Countdown seconds, shared between the timer thread, which decrements it, and the handler,
	 * which shows it and resets it to 60.
	 */
	private int remainTime = 60;
	/**
	 * Stays -1 when the intent carries no card id extra.
	 */
	private int teaStoreCardId = -1;
	private Timer timer;
	private MyTimerTask timerTask;
	/**
	 * Action string of the broadcast sent after a successful activation.
	 */
	public static String ActiveAction = "actived";

	private LongTimeTaskAdapter<ActiveCheckCodeBean> checkCodeAdapter = new LongTimeTaskAdapter<ActiveCheckCodeBean>() {

		@Override
		public void OnComplete(ActiveCheckCodeBean... result) {
			// Re-enables the label first so that an error reply leaves the user able to ask for a
			// new code.
			tv_checkCode.setClickable(true);
			// Expects at least one result; any error text from the server takes priority over the
			// ok flag.
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				// Scheduling is skipped once the activity is finishing, because onDestroy cancels
				// the timer and a cancelled java.util.Timer rejects new tasks.
				if (result[0].isOk() && !isFinishing()) {
					// Keeps the label disabled until the countdown runs out.
					tv_checkCode.setClickable(false);
					timerTask = new MyTimerTask();
					timer.schedule(timerTask, 0, 1000);
				}
			}
		}

		@Override
		public void OnError(String message) {
			tv_checkCode.setClickable(true);
			MyToast.showToast(message);
		}
	};
	private LongTimeTaskAdapter<ActiveCheckCodeBean> activeAdapter = new LongTimeTaskAdapter<ActiveCheckCodeBean>() {

		@Override
		public void OnComplete(ActiveCheckCodeBean... result) {
			MyProgressDialog.cancle();
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				MyToast.showToast("激活成功");
				sendBrocast();
				// Result code 1 is what PrivateUnActiveHouseAct checks for to close itself after
				// activation.
				PrivateHouseActiveAct.this.setResult(1);
				PrivateHouseActiveAct.this.finish();
			}
		}

		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
		}
	};
	private Handler handler = new Handler(){
		@Override	
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 1){
				// Starting from 60, the first tick runs at once and shows 59, the sixtieth shows
				// 0, and the sixty-first sees -1 and restores the label.
				if (remainTime>=0) {
					tv_checkCode.setText("(" + remainTime + ")s");
				}else {
					tv_checkCode.setClickable(true);
					remainTime = 60;
					tv_checkCode.setText("获取验证码");
					// Only the task is cancelled, so the same timer can schedule a fresh task for
					// the next code request.
					timerTask.cancel();
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_private_house_active);
		teaStoreCardId = getIntent().getIntExtra(TeaHouseAllFrag.CARDID, -1);
		initTitle();
		initView();
		// The timer must exist before a check-code reply arrives, since the success branch
		// schedules on it.
		timer = new Timer();
	}

	protected void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction(ActiveAction);
		this.sendBroadcast(intent);
	}

	private void initView() {
		tv_checkCode = (TextView) findViewById(R.id.tv_private_house_active_checkCode);
		tv_checkCode.setOnClickListener(this);
		findViewById(R.id.btn_house_active).setOnClickListener(this);
		et_private_house_active = (EditText) findViewById(R.id.et_private_house_active);
		et_private_house_active_identify = (EditText) findViewById(R.id.et_private_house_active_identify);
	}

	private void initTitle() {
		setTitle("激活庄园");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_private_house_active_checkCode:
			// Disabled at once so repeated taps cannot start several code requests while one is
			// pending.
			tv_checkCode.setClickable(false);
			WebGetData.getWebGetData().getAciveCheckCode(checkCodeAdapter).execute();
			break;
		case R.id.btn_house_active:
			String teaStoreName = et_private_house_active.getText().toString().trim();
			String checkCode = et_private_house_active_identify.getText().toString().trim();
			// An empty name or code after trimming shows a prompt and sends nothing; the name is
			// checked first.
			if (teaStoreName==null||teaStoreName.equals("")) {
				MyToast.showToast("请输入庄园名称");
			}else if(checkCode==null||checkCode.equals("")){
				MyToast.showToast("请输入验证码");
			}else{
				MyProgressDialog.show(this);
				ActiveCardRequestBean param = new ActiveCardRequestBean();
				param.setCardId(teaStoreCardId);
				param.setCheck_code(checkCode);
				param.setTeaStoreName(teaStoreName);
				WebGetData.getWebGetData().ActiveCard(param, activeAdapter).execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the Timer's background thread, so it only updates the counter and leaves view
	 * changes to the handler.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			remainTime--;
			Message msg = Message.obtain();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timerTask is null if no code was ever requested successfully.
		if (timerTask!=null) {
			timerTask.cancel();
		}
		timer.cancel();
	}

}
