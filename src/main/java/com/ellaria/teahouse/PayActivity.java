/*
 * Lets the user choose a payment channel for an order and starts the matching client payment SDK.
 * onCreate takes the order id, total fee and resubmit flag from the intent, and tapping a list row
 * records the selection. Confirming maps the adapter's channel code to a channel name, saves it
 * under "pay_type" and posts a PayConfirmBean; payadapter then launches WeChat, UnionPay or Alipay
 * with the returned WXBean. After WeChat, onResume opens PayResultAct once, and UnionPay results
 * arrive through onActivityResult. The static instance and resubmit fields let other screens
 * finish this one and carry the repay state.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.adapter.RechargeAdapter;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.bean.PayConfirmBean;
import com.ellaria.teahouse.bean.WXBean;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.fragment.ShopCarFrag;
import com.ellaria.teahouse.pay.MaliPay;
import com.ellaria.teahouse.pay.WXPay;
import com.ellaria.teahouse.pay.YinLianPay;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.io.Serializable;
import java.util.List;

public class PayActivity extends BaseActivity implements View.OnClickListener {
	private RechargeAdapter adapter;
	private TextView order_buy_btn_ok, tv_totalprice;
	/**
	 * A value of -1 means no row has been tapped, and onClick refuses to confirm until one is.
	 */
	private int checked_position = -1;
	private List<HotTeaStoreList> selectedStore;
	private ListView order_buy_listview;
	/**
	 * totle_fee comes from the TOTLE_FEE extra and is replaced by the int "final_fee" when
	 * order_detail or from equals 1.
	 */
	private long totle_fee, final_fee;
	private String orderId;
	private int clientOrderState;
	/**
	 * Empty until confirmation, so onResume's WeChat check cannot fire before a payment has
	 * started.
	 */
	private String type = "";
	/**
	 * Static so PayResultAct can close this screen when the user cancels.
	 */
	public static PayActivity instance;
	/**
	 * Static and assigned only when from is 1 and the order state is 1 (true) or 4 (false); in
	 * every other case it keeps whatever value it last had in the process.
	 */
	public static boolean resubmit = false;// 重新付款用
	public static String Channel = "Channel";
	private LongTimeTaskAdapter<WXBean> payadapter = new LongTimeTaskAdapter<WXBean>() {
		@Override
		public void OnComplete(WXBean... result) {
			MyProgressDialog.cancle();
			if (result[0] == null) {

			} else {
				if (result[0].getErrors() != null) {
					MyToast.showToast(result[0].getErrors());
				} else {
					WXBean Wxbean = result[0];
					if (type.equals("WeixinPay")) {
						// 微信支付
						WXPay wXPay = new WXPay(Wxbean, PayActivity.this);
						wXPay.WeiXinPay();
						// Clearing wxResult arms onResume to open the result page when the user
						// comes back from WeChat.
						wxResult = false;
					} else if (type.equals("UnionPay")) {
						YinLianPay ylPay = new YinLianPay(PayActivity.this,
								Wxbean);
						ylPay.YinlianPay();
					} else if (type.equals("AlipayClient")) {
						MaliPay aliPay = new MaliPay(PayActivity.this, Wxbean,
								1);
						aliPay.startPay();
					}
				}
			}
		}

		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			Toast.makeText(PayActivity.this, "网络不给力呀，请重试",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay);
		instance = this;
		selectedStore = (List<HotTeaStoreList>) getIntent().getSerializableExtra(ShopCarFrag.SELECTEDSTORE);
		totle_fee = getIntent().getLongExtra(ConfirmOrderAct.TOTLE_FEE, 0);
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so order_detail and from both default to 0.
		int order_detail = bundle.getInt("order_detail");
		if (order_detail == 1) {
			// The int fee widens to long and overrides the TOTLE_FEE value read above.
			totle_fee = bundle.getInt("final_fee");
		}
		int from = bundle.getInt("from");
		// When from is 1, the order id, state and fee all come from the bundle, which is the path
		// for paying an existing order.
		if (from == 1 || from == 1) {
			orderId = bundle.getString("orderId");
			clientOrderState = bundle.getInt("clientOrderState");
			totle_fee = bundle.getInt("final_fee");
			if (clientOrderState == 1) {
				resubmit = true;
			} else if (clientOrderState == 4) {
				resubmit = false;
			}
		} else {
			orderId = getIntent().getStringExtra(ConfirmOrderAct.OrderId);
		}
		initTitle();
		initView();
	}

	private void initView() {
		tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
		order_buy_listview = (ListView) findViewById(R.id.order_buy_listview);
		adapter = new RechargeAdapter(this);
		order_buy_listview.setAdapter(adapter);
		order_buy_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Both the index and the adapter's selection are updated: onClick checks
						// the index, but reads the channel code from the adapter.
						checked_position = position;
						adapter.setCurrentSelect(position);
						adapter.notifyDataSetChanged();
					}
				});
		// Called after the adapter is set, so the list height is computed from its actual rows.
		CommonUtil.setListViewHeightBasedOnChildren(order_buy_listview);
		order_buy_btn_ok = (TextView) findViewById(R.id.order_buy_btn_ok);
		order_buy_btn_ok.setOnClickListener(this);
		tv_totalprice.setText("¥" + CommonUtil.changeF2Y(totle_fee));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_buy_btn_ok:
			if (checked_position < 0) {
				Toast.makeText(this, "请选择有效的支付方式", Toast.LENGTH_SHORT).show();
			} else {
				// Codes 10, 13 and 4 map to UnionPay, WeixinPay and AlipayClient; any other code
				// leaves type at its previous value, which is "" on the first confirmation.
				if (adapter.getCurrentSelectPayChannel() == 10) {
					type = "UnionPay";
				} else if (adapter.getCurrentSelectPayChannel() == 13) {
					type = "WeixinPay";
				} else if (adapter.getCurrentSelectPayChannel() == 4) {
					type = "AlipayClient";
				}
				MyProgressDialog.show(this);
				PayConfirmBean param = new PayConfirmBean();
				param.setChannel(type);
				param.setOrderId(orderId);
				param.setResubmit(resubmit);
				// Stores the chosen channel under "pay_type" in shared preferences before the
				// confirm request is sent.
				com.ellaria.teahouse.util.CommonUtil.setSharedPreference(getApplicationContext(), "pay_type", type);
				WebGetData.getWebGetData().PayConfirm(param, payadapter)
						.execute();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Set to false when WeChat is launched and to true once the result page opens, so each WeChat
	 * launch opens PayResultAct once.
	 */
	boolean wxResult;

	// 微信返回后再次请求后台接口
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on first start, but type is still "" then, so nothing happens.
		if (type.equals("WeixinPay") && wxResult == false) {
			Intent intent = new Intent(this, PayResultAct.class);
			intent.putExtra(ConfirmOrderAct.OrderId, orderId);
			intent.putExtra(Channel, type);
			intent.putExtra(ShopCarFrag.SELECTEDSTORE, (Serializable) selectedStore);
			startActivity(intent);
			wxResult = true;
		}
	}

	// 银联支付回调方法
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data returned, the result page is not opened.
		if (data == null) {
			return;
		}
		// Every pay_result value leads to the same result page, where PayResultAct asks the server
		// for the real outcome.
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {

		} else if (str.equalsIgnoreCase("fail")) {

		} else if (str.equalsIgnoreCase("cancel")) {

		}
		Intent intent = new Intent(this, PayResultAct.class);
		intent.putExtra(ConfirmOrderAct.OrderId, orderId);
		intent.putExtra(Channel, type);
		intent.putExtra(ShopCarFrag.SELECTEDSTORE, (Serializable) selectedStore);
		startActivity(intent);
	}

	/**
	 * 设置标题信息
	 */
	private void initTitle() {
		setTitle("确认支付");
		// Builds a text-plus-arrow "取消" button in place of the plain back icon used by the other
		// screens.
		TextView textView = new TextView(this.getApplicationContext());
		textView.setText("取消");
		textView.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setGravity(Gravity.CENTER);
		this.addLeftTitleButton(textView, TAG_BACK);
	}
}
