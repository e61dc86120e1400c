/*
 * Loads up to 100 orders in one request and lays each out as an OrderListview card in a
 * LinearLayout inside a ScrollView. getdata starts the request, and adadapter toggles the
 * container and placeholder and then calls initListview. initListview rebuilds every card with
 * listeners that capture that order's values. The receiver is registered in onCreate and
 * unregistered in onDestroy, and it calls getdata on each PayResultAct.PayAction broadcast. The
 * list therefore refreshes after a payment even while its view is detached.
 */
package com.ellaria.teahouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellaria.teahouse.AllOrderDetailActivity;
import com.ellaria.teahouse.PayActivity;
import com.ellaria.teahouse.PayResultAct;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.ListOrderDetailBean;
import com.ellaria.teahouse.bean.ListOrderDetailContentBean;
import com.ellaria.teahouse.bean.ListOrderDetailReuqestBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.OrderListview;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * 全部订单：每个订单一张OrderListview卡片，待付款的可去支付；支付成功的广播到来时重新加载。
 */
public class AllOrderFragment extends Fragment {
	private View view;
	LinearLayout act_ungive_content;
	private ScrollView sv_all_order;
	TextView tv_all_order_no_data;
	/**
	 * Sent as the "from" extra when a card opens PayActivity.
	 */
	public static final int ALLFRAG = 1;
	/**
	 * Backing list for the cards; it is refilled only when a non-empty result arrives.
	 */
	private ArrayList<ListOrderDetailContentBean> orders = new ArrayList<ListOrderDetailContentBean>();
	private PaySuccessReceiver paySuccessReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paySuccessReceiver = new PaySuccessReceiver();
		// The receiver is registered with the activity for the fragment's whole life, not just
		// while the view is shown; onDestroy must unregister this same instance.
		getActivity().registerReceiver(paySuccessReceiver, new IntentFilter(PayResultAct.PayAction));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first creation finds the views, shows progress and starts the load; later calls
		// reuse the view with its cards.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_order_all, null);
			tv_all_order_no_data = (TextView) view.findViewById(R.id.tv_all_order_no_data);
			act_ungive_content = (LinearLayout) view.findViewById(R.id.act_ungive_content);
			sv_all_order = (ScrollView) view.findViewById(R.id.sv_all_order);
			MyProgressDialog.show(getActivity());
			getdata();
		}
		// This runs in both branches: after inflating with a null root the parent is null, while
		// on reuse the old container must release the view first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initListview() {
		// Clearing first keeps a reload from appending a second set of cards.
		act_ungive_content.removeAllViews();
		for (ListOrderDetailContentBean order : orders) {
			OrderListview orderListview = new OrderListview(getActivity());
			orderListview.setData(order);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so this 15 is a raw pixel gap regardless of density.
			params.setMargins(0, 15, 0, 0);
			// These are copied into final locals because the anonymous listeners below capture
			// them, so each card keeps its own order's values.
			final int clientOrderState = order.getOrderStatus();
			final int final_fee = order.getRealTotalFee();
			// The long id becomes text, e.g. 12345 → "12345", for the String extras.
			final String orderId = order.getOrderId() + "";
			final String create_time = order.getCreateTime();
			final int pay_type = order.getPayType();
			// 去支付按钮只在待付款的卡片上显示
			orderListview.setOnStauesClickListener(new OrderListview.OnStatesClickListener() {
				@Override
				public void onItemclick() {
					Intent intent = new Intent(getActivity(), PayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("from", ALLFRAG);
					bundle.putString("orderId", orderId);
					bundle.putInt("clientOrderState", clientOrderState);
					bundle.putInt("final_fee", final_fee);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// A tap on the whole card opens the detail screen. The status goes under both
			// display_states and clientOrderState, and the key spellings, such as
			// dispaly_create_time, must match what the reader asks for.
			orderListview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), AllOrderDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					bundle.putString("dispaly_create_time", create_time);
					bundle.putInt("display_states", clientOrderState);
					bundle.putInt("dispaly_total_fee", final_fee);
					bundle.putInt("pay_type", pay_type);
					bundle.putInt("clientOrderState", clientOrderState);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			act_ungive_content.addView(orderListview, params);
		}
	}

	private LongTimeTaskAdapter<ListOrderDetailReuqestBean> adadapter = new LongTimeTaskAdapter<ListOrderDetailReuqestBean>() {
		@Override
		public void OnError(String message) {
			// On failure only the dialog closes, and whatever cards were shown stay.
			MyProgressDialog.cancle();
		}

		@Override
		public void OnComplete(ListOrderDetailReuqestBean... result) {
			MyProgressDialog.cancle();
			// Null content is handled the same way as an empty list.
			if (result[0].getContent() != null && result[0].getContent().size() > 0) {
				sv_all_order.setVisibility(View.VISIBLE);
				tv_all_order_no_data.setVisibility(View.GONE);
				orders.clear();
				orders.addAll(result[0].getContent());
				initListview();
			} else {
				// Old cards are not removed here; they stay inside the hidden ScrollView.
				sv_all_order.setVisibility(View.GONE);
				tv_all_order_no_data.setVisibility(View.VISIBLE);
			}
		}
	};

	private void getdata() {
		ListOrderDetailBean bean = new ListOrderDetailBean();
		bean.setAccessInfo(CommonUtil.getAccessInfo());
		// This fetches one page of 100 from page 0, so orders beyond that are never fetched.
		bean.setPageNo(0);
		bean.setSize(100);
		WebGetData.getWebGetData().getAllOrders(bean, adadapter).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs one-to-one with the registration in onCreate; unregistering a receiver that
		// is not registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(paySuccessReceiver);
	}

	class PaySuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads without showing the progress dialog, though adadapter still calls cancle
			// when it completes.
			getdata();
		}
	}
}
