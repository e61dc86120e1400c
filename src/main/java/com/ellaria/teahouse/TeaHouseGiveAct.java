/*
 * Lets the user gift a tea estate card to someone and share the resulting claim link. A tap on the
 * give button captures the editable message and opens a bottom share dialog. Choosing an entry
 * there records the channel and sends the give request. On success the returned path becomes a
 * full URL, ShareUtil shares it through the chosen channel with a fixed title and a greeting
 * naming the sender, and the screen closes.
 */
package com.ellaria.teahouse;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.GiveCardBean;
import com.ellaria.teahouse.bean.GiveCardRequestBean;
import com.ellaria.teahouse.fragment.TeaHouseAllFrag;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.L;
import com.ellaria.teahouse.util.ShareUtil;
import com.ellaria.teahouse.view.MyDialognew;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

public class TeaHouseGiveAct extends BaseActivity implements View.OnClickListener {

	private ActiveHouseList teaStore;
	private EditText et_house_give_msg;
	private String msg;
	private MyDialognew dialog;

	Button btn_house_give;
	/**
	 * Filled only after a successful give request, from the server's relative path.
	 */
	private String url = "";
	/**
	 * Share target: -1 until a dialog item is picked. Then 0 is a WeChat chat, 1 WeChat Moments, 2
	 * QZone (from the QQ item) and 3 a text message.
	 */
	private int chanel = -1;
	private String title = "雪豹|私家庄园";
	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tea_give);
		teaStore = (ActiveHouseList) getIntent().getSerializableExtra(
				TeaHouseAllFrag.CARDID);
		String cnName = CommonUtil.getCnName();
		// The greeting falls back to the login name when no display name is set.
		if (cnName.equals("")) {
			content = "您的朋友" + CommonUtil.getLoginName() + "赠送给您的庄园，快点击领取吧！";
		} else {
			content = "您的朋友" + cnName + "赠送给您的庄园，快点击领取吧！";
		}
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle("赠送");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		btn_house_give = (Button) findViewById(R.id.btn_house_give);
		btn_house_give.setOnClickListener(this);
		et_house_give_msg = (EditText) findViewById(R.id.et_house_give_msg);
		// Pre-filled with the estate name; the user may edit it before giving.
		et_house_give_msg.setText("亲爱的朋友，我把" + teaStore.getName() + "庄园送给你");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_house_give:// 赠送
			// Read when the button is tapped, so the request sends the text as it stood then.
			msg = et_house_give_msg.getText().toString().trim();
			showDialog();

			break;
		}
	}

	/**
	 * Sends the card id and message; the share happens only in cardAdapter once the server
	 * replies.
	 */
	private void getData() {
		MyProgressDialog.show(this);
		GiveCardRequestBean param = new GiveCardRequestBean();
		param.setTeaStoreCard(teaStore.getTeaStoreCardId());
		param.setMessage(msg);
		WebGetData.getWebGetData().GiveCard(param, cardAdapter).execute();
	}

	// 分享弹出框
	private void showDialog() {

		View view = getLayoutInflater().inflate(R.layout.diolog_pop,
				null);
		dialog = new MyDialognew(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

		// 得到对话框的窗口
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Offsets the window vertically by the full display height.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置窗口宽度为充满全屏
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 设置窗口高度为包裹内容
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 将属性设置给窗体
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		// Any item tap sends the request, even an id not listed below. Such an id leaves chanel
		// unchanged, -1 on first use, so the gift is made but nothing is shared.
		dialog.setListener(new ListItemOnclickLisener() {

			@Override
			public void onclick(int viewId) {
				switch (viewId) {
				case R.id.ll_weixin:
					chanel = 0;
					break;
				case R.id.ll_weixin_friend:
					chanel = 1;
					break;
				case R.id.ll_msg:
					chanel = 3;
					break;
				case R.id.ll_qq:
					chanel = 2;
					break;

				default:
					break;
				}
				getData();
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	private LongTimeTaskAdapter<GiveCardBean> cardAdapter = new LongTimeTaskAdapter<GiveCardBean>() {

		@Override
		public void OnComplete(GiveCardBean... result) {
			MyProgressDialog.cancle();
			// A non-null error string is shown, and the screen stays open so the user can retry.
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				// The server returns a path, which is prefixed with the shop host to form the
				// link.
				url = "http://shop.example"+result[0].getUrl();
				L.d(url);
				switch (chanel) {
				case 0:
					ShareUtil.show(TeaHouseGiveAct.this, Wechat.NAME, title,
							content, url);
					break;
				case 1:
					ShareUtil.show(TeaHouseGiveAct.this, WechatMoments.NAME,
							title, content, url);
					break;
				case 2:
					ShareUtil.show(TeaHouseGiveAct.this, QZone.NAME, title,
							content, url);
					break;
				case 3:
					// For a text message the link is appended to the body as well, since the body
					// is what the recipient sees.
					ShareUtil.show(TeaHouseGiveAct.this, ShortMessage.NAME,
							title, content + url, url);
					break;

				default:
					break;
				}
				// Closes after any successful give, including when no channel matched and nothing
				// was shared.
				finish();
			}
		}

		@Override
		public void OnError(String error) {
			MyProgressDialog.cancle();
			MyToast.showToast(error);

		}
	};
}
