/*
 * Shows one gift passed in by the list screen and lets the user either take it themselves or give
 * it to a friend. Giving sends the typed message in a present request. On success, shareAdapter
 * builds share_url from the returned path and opens a bottom share dialog whose entries pass
 * title, content and share_url to ShareUtil and then close the screen. Taking it starts
 * ChoseAddressAct for a result, and onActivityResult then sends a delivery order with the chosen
 * address, which selfAdapter handles. share_url starts empty and only a successful present request
 * sets it.
 */
package com.ellaria.teahouse;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ellaria.teahouse.bean.CustomBean;
import com.ellaria.teahouse.bean.PresentDeliveryOrderCreateRequest;
import com.ellaria.teahouse.bean.SendGiftRequest;
import com.ellaria.teahouse.bean.SendPresentBean;
import com.ellaria.teahouse.bean.TeaProductListQueryDeatailBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.L;
import com.ellaria.teahouse.util.ShareUtil;
import com.ellaria.teahouse.view.MyDialognew;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

/**
 * 礼品详情页面
 * 
 */
public class GiftDetailAct extends BaseActivity implements View.OnClickListener {

	TextView tv_gift_name;
	TextView tv_produectid;
	TextView tv_baoz;
	TextView tv_guige;
	TextView tv_myUse;
	TextView tv_givefriend;
	TextView tv_gift_title;

	private EditText tv_gift_msg;

	/**
	 * Set once in onCreate from the "gift_detail" extra; every later step reads the product id and
	 * display fields from it.
	 */
	private TeaProductListQueryDeatailBean deatail;
	private ImageView iv_icon;
	private MyDialognew dialog;
	/**
	 * Message typed by the user, captured on the give-button click just before getData sends it.
	 */
	private String msg;

	/**
	 * Stays empty until shareAdapter succeeds. The dialog listener checks for the empty value to
	 * decide whether to resend the request instead of sharing.
	 */
	private String share_url = "";
	private String title = "私家庄园";
	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gift_detail);
		deatail = (TeaProductListQueryDeatailBean) getIntent()
				.getSerializableExtra("gift_detail");

		// content is the share text. It names the sender by display name and falls back to the
		// login name when the display name is empty.
		String cn_name = CommonUtil.getCnName();
		if (cn_name.equals("")) {
			content = "您的朋友" + CommonUtil.getLoginName() + "赠送给您的茶礼，快点击领取吧！";

		} else {
			content = "您的朋友" + cn_name + "赠送给您的茶礼，快点击领取吧！";

		}

		initTitle();
		initView();
	}

	private void initView() {
		tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
		// Fonts are loaded from assets on every creation. The title typeface is also reused for
		// the order id text.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/STXINGKA.TTF");
		tv_gift_name.setTypeface(typeface);
		tv_produectid = (TextView) findViewById(R.id.tv_produectid);
		tv_baoz = (TextView) findViewById(R.id.tv_baoz);
		tv_guige = (TextView) findViewById(R.id.tv_guige);
		tv_myUse = (TextView) findViewById(R.id.tv_myUse);
		tv_givefriend = (TextView) findViewById(R.id.tv_givefriend);
		tv_gift_title = (TextView) findViewById(R.id.tv_gift_title);
		Typeface typeface_title = Typeface.createFromAsset(getAssets(),
				"fonts/YUWEI.TTF");
		tv_gift_title.setTypeface(typeface_title);

		iv_icon = (ImageView) findViewById(R.id.iv_icon);

		tv_gift_name.setText(deatail.getTeaStoreName());
		tv_produectid.setText("订制号: " + deatail.getPresentOrderId());
		tv_produectid.setTypeface(typeface_title);
		tv_baoz.setText(deatail.getProductSpecificationName());
		tv_guige.setText("规格: " + deatail.getWeight() + "g x "
				+ deatail.getCount());
		tv_gift_title.setText(deatail.getTeaCategory());
		CmApplication.afinal.display(iv_icon, deatail.getTeaProductImageUrl());
		findViewById(R.id.tv_myUse).setOnClickListener(this);
		findViewById(R.id.tv_givefriend).setOnClickListener(this);

		tv_gift_msg = (EditText) findViewById(R.id.tv_gift_msg);
		// Default gift message, which the user can edit. onClick trims whatever text remains
		// before sending.
		tv_gift_msg.setText("亲爱的朋友，我把" + deatail.getTeaCategory() + "订制礼盒送给你");

	}

	private void getData() {
		MyProgressDialog.show(this);

		SendGiftRequest param = new SendGiftRequest();
		param.setTeaProductId(deatail.getTeaProductId());
		// msg must be set before this call. Only the give-button path sets it, so a resend from
		// the dialog reuses the last captured text.
		param.setMessage(msg);

		WebGetData.getWebGetData().SendPresent(shareAdapter,param).execute();
	}

	private void initTitle() {

		setTitle("礼品");

		TextView tv_my = new TextView(getApplicationContext());
		tv_my.setText("返回");
		tv_my.setTextSize(15);
		tv_my.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_my.setCompoundDrawables(drawable, null, null, null);
		tv_my.setGravity(Gravity.CENTER);

		addLeftTitleButton(tv_my, TAG_BACK);
	}

	private LongTimeTaskAdapter<SendPresentBean> shareAdapter = new LongTimeTaskAdapter<SendPresentBean>() {

		@Override
		public void OnComplete(SendPresentBean... bean) {
			MyProgressDialog.cancle();
			// Only a non-null url leads to the dialog. A success without a url closes the progress
			// dialog and does nothing else.
			if (bean[0].getErrors() == null) {
				if (bean[0].getUrl() != null) {
					// The returned path is appended to a fixed base to form the link shared with
					// friends.
					share_url = "http://giftshop.example"
							+ bean[0].getUrl();
					
					System.out.println("share_url"+share_url);
					L.d(share_url);
					showDialog();
				}
			} else {
				MyToast.showToast(bean[0].getErrors());
			}
		}

		@Override
		public void OnError(String error) {
			MyProgressDialog.cancle();
			MyToast.showToast(error);
		}

	};

	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.diolog_pop, null);
		dialog = new MyDialognew(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();

		// 设置显示位置
		wl.x = 0;
		// The y offset is set to the full display height, so the dialog sits as low as the window
		// allows.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置对话框宽度
		wl.width = ActionBar.LayoutParams.MATCH_PARENT;
		wl.height = ActionBar.LayoutParams.WRAP_CONTENT;

		// Applies the changed attributes to the dialog's window.
		dialog.onWindowAttributesChanged(wl);

		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);

		dialog.setListener(new ListItemOnclickLisener() {
			@Override
			public void onclick(int viewId) {
				// With no link yet, any tap resends the present request instead of sharing. A
				// successful resend then opens a new dialog.
				if (share_url.equals("")) {
					getData();
				} else {
					switch (viewId) {
					case R.id.ll_weixin:

						ShareUtil.show(GiftDetailAct.this, Wechat.NAME,
								title, content, share_url);

						dialog.dismiss();
						break;
					case R.id.ll_weixin_friend:

						ShareUtil.show(GiftDetailAct.this,
								WechatMoments.NAME, title, content, share_url);
						dialog.dismiss();
						break;
					case R.id.ll_msg:
						// The SMS entry appends the link to the text so it appears in the message
						// body, as content followed directly by share_url.
						ShareUtil.show(GiftDetailAct.this, ShortMessage.NAME,
								title, content + share_url, share_url);
						dialog.dismiss();
						break;
					case R.id.ll_qq:

						ShareUtil.show(GiftDetailAct.this, QZone.NAME, title,
								content, share_url);
						dialog.dismiss();
						break;
					}
					// Once a link exists, this runs after any tap, so it closes the screen even
					// for an id that matches no case.
					finish();
				}

			}
		});

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_myUse:
			// Request code 1. onActivityResult switches on the result code, not on this one.
			startActivityForResult(new Intent(getApplicationContext(),ChoseAddressAct.class), 1);
			break;
		case R.id.tv_givefriend:
			// Read here rather than in getData, so the dialog's resend path keeps using the text
			// captured at this click.
			msg = tv_gift_msg.getText().toString().trim();
			getData();
			break;

		}
	}

	private LongTimeTaskAdapter<CustomBean> selfAdapter = new LongTimeTaskAdapter<CustomBean>() {

		@Override
		public void OnComplete(CustomBean... bean) {
			MyProgressDialog.cancle();
			// Success shows a toast and closes the screen. An error shows a toast and keeps the
			// screen open so the user can retry.
			if (bean[0].getErrors()==null) {
				MyToast.showToast("自提成功");
				finish();
			}else{
				MyToast.showToast(bean[0].getErrors());
			}

		}

		@Override
		public void OnError(String err) {
			// Only the progress dialog is closed; no message is shown.
			MyProgressDialog.cancle();
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from ChoseAddressAct triggers the delivery order. Any other code,
		// including a cancelled pick, does nothing.
		switch (resultCode) {
		case 1:
			MyProgressDialog.show(this);
			
			// Falls back to -1 when the extra is missing.
			int addressId=data.getIntExtra(ChoseAddressAct.AddressId,-1);
			PresentDeliveryOrderCreateRequest param=new PresentDeliveryOrderCreateRequest();
			param.setDeliveryAddressId(addressId);
			param.setTeaProductId(deatail.getTeaProductId());
			
			WebGetData.getWebGetData().PresentDeliveryOrderCreate(selfAdapter,param).execute();
			break;

		}
	}
}
