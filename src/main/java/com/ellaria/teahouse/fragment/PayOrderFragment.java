/*
 * Loads the finished-payment orders from the web service and shows them as a vertical stack of
 * order rows, each opening AllOrderDetailActivity when tapped. The first onCreateView inflates the
 * layout, binds the views, shows a progress dialog and starts one request; the adapter callback
 * then closes the dialog and either fills the list or swaps in a no-data message. The inflated
 * view is kept in a field, so later onCreateView calls reuse it without fetching again.
 */
package com.ellaria.teahouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellaria.teahouse.AllOrderDetailActivity;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.ListOrderDetailBean;
import com.ellaria.teahouse.bean.ListOrderDetailContentBean;
import com.ellaria.teahouse.bean.ListOrderDetailReuqestBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.view.OrderListview;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

public class PayOrderFragment extends Fragment{
	protected static final int HAS_PAY_ORDER = 2;
	private View view;
	LinearLayout act_ungive_content;
	int currentPage = 1;
	ScrollView sv_has_pay;
	TextView tv_all_order_no_data;

	private ArrayList<ListOrderDetailContentBean> orders = new ArrayList<ListOrderDetailContentBean>();
	/**
	 * Request callback; its result replaces orders wholesale rather than appending, so each
	 * response rebuilds the rows from scratch.
	 */
	private LongTimeTaskAdapter<ListOrderDetailReuqestBean> adadapter = new LongTimeTaskAdapter<ListOrderDetailReuqestBean>() {

		@Override
		public void OnComplete(ListOrderDetailReuqestBean... result) {
			MyProgressDialog.cancle();
			// A null response, a null content list and an empty content list all end in the same
			// no-data state: the first two fall through to the lines after this block, the last
			// returns early.
			if(result[0]!=null&&result[0].getContent()!=null){
				ArrayList<ListOrderDetailContentBean> date = result[0].getContent();
				if(date==null||date.size()==0){
					sv_has_pay.setVisibility(View.GONE);
					tv_all_order_no_data.setVisibility(View.VISIBLE);
					tv_all_order_no_data.setText("暂无已付款数据");
					return ;
				}	
				if(date!=null||date.size()>0){
					sv_has_pay.setVisibility(View.VISIBLE);
					tv_all_order_no_data.setVisibility(View.GONE);
					orders.clear();
					orders.addAll(date);
					initListview();
					return ;
				}
			}
			
			sv_has_pay.setVisibility(View.GONE);
			tv_all_order_no_data.setVisibility(View.VISIBLE);
			tv_all_order_no_data.setText("暂无已付款数据");

		}

		@Override
		public void OnError(String error) {
			// On error the dialog is closed and the message toasted, but the scroll view and
			// no-data text keep whatever visibility they already had.
			MyProgressDialog.cancle();
			MyToast.showToast(error);
		}

	};

	public PayOrderFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Only the first creation inflates, binds and fetches; later passes return the cached view
		// with the list it already shows.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_haspay, null);
			initView(view);
			getData();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		
		// A view can have only one parent, and the cached view may still be attached to the
		// container of an earlier pass; returning it attached would make the framework's addView
		// throw.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;

	}

	private void getData() {
		ListOrderDetailBean bean = new ListOrderDetailBean();
		bean.setAccessInfo(CommonUtil.getAccessInfo());
		// Only one request is made, for page number 0 with room for 100 orders; this fragment asks
		// for no further pages.
		bean.setPageNo(0);
		bean.setSize(100);
		MyProgressDialog.show(getActivity());
		WebGetData.getWebGetData().getFinishPay(bean, adadapter).execute();
	}

	private void initListview() {
		// Clearing first keeps rows from being duplicated when the list is rebuilt.
		act_ungive_content.removeAllViews();
		for (final ListOrderDetailContentBean order : orders) {
			final OrderListview orderListview = new OrderListview(getActivity());
			orderListview.setData(order);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the 15 top gap is raw pixels rather than dp.
			params.setMargins(0, 15, 0, 0);
			// Values are copied into finals at build time so each row's listener carries its own
			// order's data.
			final int clientOrderState =order.getOrderStatus();
			final int final_fee = order.getRealTotalFee();
			final String orderId = order.getOrderId() + "";
			final String create_time = order.getCreateTime();
			final int pay_type = order.getPayType();
			orderListview.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),AllOrderDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderId",orderId);
					bundle.putString("dispaly_create_time", create_time);
					// The order status goes into the bundle twice, under display_states and
					// clientOrderState.
					bundle.putInt("display_states", clientOrderState);
					bundle.putInt("dispaly_total_fee", final_fee);
					bundle.putInt("pay_type",pay_type);
					bundle.putInt("clientOrderState",clientOrderState);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			act_ungive_content.addView(orderListview, params);
		}
	}

	private void initView(View view) {
		act_ungive_content = (LinearLayout) view
				.findViewById(R.id.act_haspay_content);
		
		sv_has_pay = (ScrollView) view.findViewById(R.id.sv_has_pay);
		tv_all_order_no_data = (TextView) view.findViewById(R.id.tv_all_order_no_data);
		new OrderListview(getActivity());

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
