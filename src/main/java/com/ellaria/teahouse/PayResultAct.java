/*
 * Shows a payment's outcome by asking the backend, rather than relying on what the payment SDK
 * reported. onCreate reads the order id and channel name passed by PayActivity, wires the views
 * and calls getData, which posts a PayQueryRequestBean. resultAdapter sets the title and icon, and
 * on success it broadcasts, closes ConfirmOrderAct and fills in the order details. Cancel closes
 * both this screen and PayActivity through its static instance, while repay closes only this
 * screen.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.bean.PayQueryRequestBean;
import com.ellaria.teahouse.bean.TradeOrderQueryBean;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.fragment.ShopCarFrag;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.List;

/**
 * 支付结果页面
 */
public class PayResultAct extends BaseActivity implements View.OnClickListener {

	private String orderId;
	private TextView tv_pay_result_title;
	private TextView tv_pay_order_num;
	private TextView tv_pay_order_price;
	private TextView tv_pay_order_style;
	private TextView tv_pay_order_time;
	Button btn_order_repay, btn_order_canclepay;
	/**
	 * Used as the action of the second broadcast sent on success.
	 */
	public static String PayAction = "success";
	private String pay_type;
	private ImageView iv_tv_pay_result_icon;
	private List<HotTeaStoreList> selectedStore;
	private int pay_style;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_payresult);
		orderId = getIntent().getStringExtra(ConfirmOrderAct.OrderId);
		// The channel name that PayActivity chose, such as "WeixinPay", which is sent back as the
		// query channel.
		pay_type = getIntent().getStringExtra(PayActivity.Channel);
		selectedStore = (List<HotTeaStoreList>) getIntent().getSerializableExtra(ShopCarFrag.SELECTEDSTORE);
		initTitle();
		initView();
		getData();
	}

	/**
	 * 购买成功之后发送广播
	 */
	private void sendBroadCast() {
		Intent intent = new Intent();
		intent.setAction(PrivateHouseActiveAct.ActiveAction);
		sendBroadcast(intent);
		// Two broadcasts go out: ActiveAction for PrivateHouseActiveAct and the "success" action
		// for other listeners.
		sendBroadcast(new Intent(PayAction));
	}

	private void getData() {
		// Closed by resultAdapter in both OnComplete and OnError.
		MyProgressDialog.show(PayResultAct.this);
		PayQueryRequestBean query = new PayQueryRequestBean();
		query.setOrderId(orderId);
		query.setChannel(pay_type);
		WebGetData.getWebGetData().PayQuery(query, resultAdapter).execute();
	}

	private void initTitle() {
		setTitle("支付结果");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		tv_pay_result_title = (TextView) findViewById(R.id.tv_pay_result_title);
		btn_order_repay = (Button) findViewById(R.id.btn_order_repay);
		btn_order_repay.setOnClickListener(this);
		btn_order_canclepay = (Button) findViewById(R.id.btn_order_canclepay);
		btn_order_canclepay.setOnClickListener(this);
		tv_pay_order_num = (TextView) findViewById(R.id.tv_pay_order_num);
		tv_pay_order_price = (TextView) findViewById(R.id.tv_pay_order_price);
		tv_pay_order_style = (TextView) findViewById(R.id.tv_pay_order_style);
		tv_pay_order_time = (TextView) findViewById(R.id.tv_pay_order_time);
		iv_tv_pay_result_icon = (ImageView) findViewById(R.id.iv_tv_pay_result_icon);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_canclepay:
			// Finishes PayActivity only if its static instance exists and is not already
			// finishing.
			if (PayActivity.instance != null && !PayActivity.instance.isFinishing()) {
				PayActivity.instance.finish();
			}
			finish();
			break;
		case R.id.btn_order_repay:
			// Back to the pay screen beneath, to choose a method again.
			finish();
			break;

		default:
			break;
		}
	}

	private LongTimeTaskAdapter<TradeOrderQueryBean> resultAdapter = new LongTimeTaskAdapter<TradeOrderQueryBean>() {
		@Override
		public void OnComplete(TradeOrderQueryBean... result) {
			MyProgressDialog.cancle();
			if (result[0] == null) {

			} else {
				if (result[0].getErrors() != null) {
					MyToast.showToast(result[0].getErrors());
				} else {
					// Any payResult containing "fail" counts as a failure; every other value is
					// shown as a success.
					if (result[0].getPayResult().contains("fail")) {
						tv_pay_result_title.setText("支付失败");
						iv_tv_pay_result_icon
								.setImageResource(R.drawable.icon_payment_failure);
					} else {
						tv_pay_result_title.setText("支付成功");
						iv_tv_pay_result_icon
								.setImageResource(R.drawable.icon_appointment_success);
						// Success notifies PrivateHouseActiveAct and order-list listeners and
						// closes the confirm-order screen, if it is still open.
						sendBroadCast();
						if (ConfirmOrderAct.instance != null && !ConfirmOrderAct.instance.isFinishing()) {
							ConfirmOrderAct.instance.finish();
						}
					}
					// The order number, amount and time are filled in for both outcomes.
					tv_pay_order_num.setText(result[0].getOrderId());
					tv_pay_order_price.setText(CommonUtil
							.changeF2Y(result[0].getRealFee()) + "元");
					tv_pay_order_time.setText(result[0].getTradeTime());
					// Uses the same codes as PayActivity: 4 is Alipay, 10 is UnionPay and 13 is
					// WeChat; any other code leaves the method text as laid out.
					if (result[0].getChannel() == 4) {
						tv_pay_order_style.setText("支付宝支付");
					} else if (result[0].getChannel() == 10) {
						tv_pay_order_style.setText("银联支付");
					} else if (result[0].getChannel() == 13) {
						tv_pay_order_style.setText("微信支付");
					}
				}
			}

		}

		@Override
		public void OnError(String message) {
			// Only closes the progress dialog, leaving every view with its layout defaults.
			MyProgressDialog.cancle();
		}
	};

}
