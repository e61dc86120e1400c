/*
 * Shows a gift package from a tea store card, lets the user edit a message, asks the backend for a
 * share link, and then offers a sheet of share channels. onCreate reads the store, package and
 * count from the intent and builds the share text, and initView fills the card views. The give
 * button calls getData, and shareAdapter stores the returned link in share_url before opening
 * showDialog. Picking a channel there passes title, content and link to ShareUtil, sends the
 * ActiveAction broadcast and closes the screen.
 */
package com.ellaria.teahouse;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.PackingGiveRequestBean;
import com.ellaria.teahouse.bean.PackingListBean;
import com.ellaria.teahouse.bean.PackingShareBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.L;
import com.ellaria.teahouse.util.ShareUtil;
import com.ellaria.teahouse.view.MyDialognew;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

/**
 * 赠送给好友的活动礼包页
 */
public class PackingGiveAct extends BaseActivity implements View.OnClickListener {

	private EditText et_pack_give_msg;
	private PackingListBean.Packing pack;
	private ActiveHouseList teastore;
	private TextView tv_pack_name,tv_pack_spec;
	private MyDialognew dialog;
	/**
	 * Stays empty until shareAdapter receives a URL; the dialog listener checks this to choose
	 * between requesting a link and sharing it.
	 */
	private String share_url = "" ;
	private int productCount;
	private int teaStoreCardId;
	private String title = "雪豹|私家庄园";
	private String content = "";
	private TextView tv_private_house_card_category,tv_private_house_card_store;
	private ImageView iv_private_house_card_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_packing_give);
		teastore = (ActiveHouseList) getIntent().getSerializableExtra("teaStore");
		pack = (PackingListBean.Packing) getIntent().getSerializableExtra("pack");
		// Defaults to -1 when the extra is missing, and that value is used unchanged in the spec
		// text and the request.
		productCount = getIntent().getIntExtra("productCount", -1);
		String cnName = CommonUtil.getCnName();
		// Falls back to the login name only when the Chinese name is exactly the empty string.
		if (cnName.equals("")) {
			content = "您的朋友" + CommonUtil.getLoginName() +"赠送给您的茶礼品，快点击领取吧！";
		}else {
			content =  "您的朋友" + cnName +"赠送给您的茶礼品，快点击领取吧！";;
		}
		initTitle();
		initView();
	}

	/**
	 * Depends on teastore and pack having been read in onCreate, since their getters are called
	 * here without null checks.
	 */
	private void initView() {
		findViewById(R.id.btn_house_give).setOnClickListener(this);
		tv_private_house_card_category = (TextView) findViewById(R.id.tv_private_house_card_category);
		Typeface category_face = Typeface.createFromAsset(getAssets(), "fonts/YUWEI.TTF");
		tv_private_house_card_category.setTypeface(category_face);
		tv_private_house_card_store = (TextView) findViewById(R.id.tv_private_house_card_store);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/STXINGKA.TTF");
		tv_private_house_card_store.setTypeface(face);
		iv_private_house_card_icon = (ImageView) findViewById(R.id.iv_private_house_card_icon);
		tv_pack_name = (TextView) findViewById(R.id.tv_pack_name);
		tv_pack_spec = (TextView) findViewById(R.id.tv_pack_spec);
		tv_private_house_card_category.setText(teastore.getTeaCategoryName());
		tv_private_house_card_store.setText(teastore.getName());
		tv_pack_name.setText(pack.getSpecificationName());
		// An extract amount of 50 and a productCount of 2 display as "50g X 2".
		tv_pack_spec.setText(pack.getExtractAmount()+"g X "+productCount);
		CmApplication.afinal.display(iv_private_house_card_icon, teastore.getPicUrl());
		et_pack_give_msg = (EditText) findViewById(R.id.et_pack_give_msg);
		// Prefilled but editable; getData sends the trimmed text of this field as the gift
		// message.
		et_pack_give_msg.setText("亲爱的朋友，我把"+teastore.getTeaCategoryName() +"订制礼盒送给你");
	}

	private void initTitle() {
		setTitle("赠送");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	/**
	 * 分享好友弹窗
	 */
	private void showDialog() {
		// Builds a full-width bottom sheet of share channels, each of which reports its view id to
		// the listener below.
		View view = getLayoutInflater().inflate(R.layout.diolog_pop, null);

		dialog = new MyDialognew(PackingGiveAct.this,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Offsets the window vertically by the full display height, so the sheet sits toward the
		// bottom of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置显示位置
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The changed attributes take effect only once they are passed back to the dialog here.
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.setListener(new ListItemOnclickLisener() {
			@Override
			public void onclick(int viewId) {
				// With no link yet, a tap requests one instead of sharing; on success shareAdapter
				// opens a new dialog.
				if (share_url.equals("")) {
					getData();
				}else {
					switch (viewId) {
					case R.id.ll_weixin:
						ShareUtil.show(PackingGiveAct.this, Wechat.NAME,title,content,share_url);
						dialog.dismiss();
						break;
					case R.id.ll_weixin_friend:
						ShareUtil.show(PackingGiveAct.this, WechatMoments.NAME,title,content,share_url);
						dialog.dismiss();
						break;
					case R.id.ll_msg:
						// For SMS the link is appended to the message body as well as passed as
						// the URL.
						ShareUtil.show(PackingGiveAct.this, ShortMessage.NAME,title,content+share_url,share_url);
						dialog.dismiss();
						break;
					case R.id.ll_qq:
						ShareUtil.show(PackingGiveAct.this, QZone.NAME,title,content,share_url);
						dialog.dismiss();
						break;
					default:
						break;
					}
					// Runs after any tap once a link exists, including ids that fall to the
					// default branch and share nothing.
					sendBroadCast();
					finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Sends the PrivateHouseActiveAct.ActiveAction broadcast with no extras.
	 */
	protected void sendBroadCast() {
		Intent intent = new Intent();
		intent.setAction(PrivateHouseActiveAct.ActiveAction);
		sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_house_give:
			getData();
			break;

		default:
			break;
		}
	}

	/**
	 * Both callbacks close the progress dialog opened by getData. A server error message takes
	 * priority over a URL, and when both are null nothing further happens.
	 */
	private LongTimeTaskAdapter<PackingShareBean> shareAdapter  = new LongTimeTaskAdapter<PackingShareBean>() {

		@Override
		public void OnComplete(PackingShareBean... result) {
			MyProgressDialog.cancle();
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			}else if(result[0].getUrl() != null) {
				// The server returns a relative path, which is prefixed with the shop host to form
				// the shareable link.
				share_url = "http://shop.example" + result[0].getUrl();
				L.d(share_url);
				showDialog();
			}
		}

		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
		}
	};

	/**
	 * 后台请求分享链接,接口
	 */
	private void getData() {
		// The request carries the product count, package id, store card id and message; the
		// progress dialog stays up until shareAdapter answers.
		MyProgressDialog.show(this);
		PackingGiveRequestBean param = new PackingGiveRequestBean();
		param.setProductCount(productCount);
		param.setProductSpecificationId(pack.getId());
		param.setTeaStoreCardId(teastore.getTeaStoreCardId());
		param.setMessage(et_pack_give_msg.getText().toString().trim());
		WebGetData.getWebGetData().sendPacking(param, shareAdapter).execute();
	}
}
