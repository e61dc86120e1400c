/*
 * Lists the user's pending-payment orders. getdata requests up to 100 orders from page 0 through
 * getCreateTradeOrderStatus, adadapter copies a non-empty result into orders, and initListview
 * rebuilds one OrderListview row per order inside the scroll view's LinearLayout. Each row's
 * status button opens PayActivity and a tap on the row opens AllOrderDetailActivity, both with the
 * order's id, state and fee in a Bundle. A PayResultAct.PayAction receiver is registered in
 * onCreate, unregistered in onDestroy, and reloads the list when it fires. The root view is
 * inflated and loaded once, then reused by later onCreateView calls.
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

public class UnPayOrderFragment extends Fragment {
	private View view;
	LinearLayout act_ungive_content;
	private ScrollView sv_unpay;
	int currentPage = 1;
	TextView tv_all_order_no_data;
	/**
	 * Sent as the "from" extra so PayActivity can tell that this fragment opened it.
	 */
	public static final int UNPAYFRAG = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration in onCreate pairs one-to-one with unregistration in onDestroy for each
		// fragment instance.
		receiverRegist();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and the first load happen only once, and later calls return the cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_unpay, null);
			initView(view);
			getdata();
		}

		// A reused view can still belong to its old container, so it is detached before being
		// returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;

	}

	/**
	 * Holds the most recent result only: each successful load replaces its contents and never
	 * appends to them.
	 */
	private ArrayList<ListOrderDetailContentBean> orders = new ArrayList<ListOrderDetailContentBean>();

	private void initListview() {
		// Clearing first makes a reload replace the rows instead of stacking duplicates below the
		// old ones.
		act_ungive_content.removeAllViews();
		for (ListOrderDetailContentBean order : orders) {
			OrderListview orderListview = new OrderListview(getActivity());
			orderListview.setData(order);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels, giving a 15 px gap above every row, including the first.
			params.setMargins(0, 15, 0, 0);
			final int clientOrderState = order.getOrderStatus();
			final int final_fee = order.getRealTotalFee();
			// Concatenating with an empty string turns the numeric id into the String that both
			// Bundles carry.
			final String orderId = order.getOrderId() + "";
			final String create_time = order.getCreateTime();
			final int pay_type = order.getPayType();
			// The status button leads to payment, while a tap anywhere else on the row opens the
			// details screen.
			orderListview.setOnStauesClickListener(new OrderListview.OnStatesClickListener() {
				@Override
				public void onItemclick() {
					Intent intent = new Intent(getActivity(), PayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("from", UNPAYFRAG);
					bundle.putString("orderId", orderId);
					bundle.putInt("clientOrderState", clientOrderState);
					bundle.putInt("final_fee", final_fee);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			orderListview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),
							AllOrderDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderId", orderId);
					// These key strings, spelling included, are what AllOrderDetailActivity gets,
					// so change them only together with its reads.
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

	/**
	 * OnError only cancels the dialog, leaving the previous rows and visibility unchanged.
	 */
	private LongTimeTaskAdapter<ListOrderDetailReuqestBean> adadapter = new LongTimeTaskAdapter<ListOrderDetailReuqestBean>() {
		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
		};

		@Override
		public void OnComplete(ListOrderDetailReuqestBean... result) {
			MyProgressDialog.cancle();
			// A null bean or null content shows the same no-pending-payment message as an empty
			// list.
			if (result[0] != null && result[0].getContent() != null) {
				ArrayList<ListOrderDetailContentBean> date = result[0]
						.getContent();
				if (date != null && date.size() != 0) {
					if (null != date || date.size() > 0) {
						sv_unpay.setVisibility(View.VISIBLE);
						tv_all_order_no_data.setVisibility(View.GONE);
						// Example: a reload returning 3 orders after 5 were shown leaves exactly 3
						// rows.
						orders.clear();
						orders.addAll(date);
						initListview();
					}
				} else {
					sv_unpay.setVisibility(View.GONE);
					tv_all_order_no_data.setVisibility(View.VISIBLE);
					tv_all_order_no_data.setText("暂无待付款数据");
				}
			}else{
				sv_unpay.setVisibility(View.GONE);
				tv_all_order_no_data.setVisibility(View.VISIBLE);
				tv_all_order_no_data.setText("暂无待付款数据");
			}
		};

	};

	/**
	 * One fixed request for page 0 with size 100, so no further pages are fetched.
	 */
	private void getdata() {
		ListOrderDetailBean bean = new ListOrderDetailBean();
		bean.setAccessInfo(CommonUtil.getAccessInfo());
		bean.setPageNo(0);
		bean.setSize(100);
		WebGetData.getWebGetData().getCreateTradeOrderStatus(bean, adadapter)
				.execute();
	}

	private void initView(View view) {
		tv_all_order_no_data = (TextView) view
				.findViewById(R.id.tv_all_order_no_data);
		act_ungive_content = (LinearLayout) view
				.findViewById(R.id.act_unpay_content);
		sv_unpay = (ScrollView) view.findViewById(R.id.sv_unpay);
		new OrderListview(getActivity());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, from the same activity.
		getActivity().unregisterReceiver(paySuccessReceiver);
	}

	private PaySuccessReceiver paySuccessReceiver;

	private void receiverRegist() {
		paySuccessReceiver = new PaySuccessReceiver();
		IntentFilter intentFilter = new IntentFilter(PayResultAct.PayAction);
		getActivity().registerReceiver(paySuccessReceiver, intentFilter);
	}

	/**
	 * Reloads without a progress dialog after a payment result broadcast, so the list reflects the
	 * payment.
	 */
	class PaySuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			getdata();
		}
	}
}
