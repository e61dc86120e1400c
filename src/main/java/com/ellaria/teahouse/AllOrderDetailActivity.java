/*
 * Shows one order's detail. Header fields come from the launching intent's extras, and the product
 * rows arrive later from an asynchronous order-detail request. onCreate reads the extras before
 * initView, because initView labels the pay button from clientOrderState and fills the header from
 * orderId, creat_time and total_fee. The request's callback copies the product list into products,
 * the list MyAdapter reads, and then refreshes the list view. Tapping the pay button forwards the
 * order id and fee to PayActivity; tapping the service row dials a fixed number.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.bean.OrderDetailRequestBean;
import com.ellaria.teahouse.bean.OrderDetailResponseBean;
import com.ellaria.teahouse.bean.ProductInfoListBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.MyUtil;
import com.ellaria.teahouse.view.ScrollListview;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class AllOrderDetailActivity extends BaseActivity implements
		OnClickListener {

	LinearLayout ll_order_list_detail;
	private FinalBitmap afinal;
	private MyAdapter adapter;
	private TextView   tv_ungive_order_num, tv_ungive_order_date,
			tv_ungive_order_states, tv_ungive_goods_totalmoney, tv_paymethod,
			tv_gt_togive;
	private RelativeLayout rl_gt_kefu;

	/**
	 * Put under the key order_detail when launching PayActivity, marking that the payment screen
	 * was opened from this page.
	 */
	public static final int ALL_ORDER_DETAIL_FRAG = 0x01;
	
	
	/**
	 * 待支付 1
	 * 
	 * 已支付 2
	 * 
	 * 支付中 4
	 */

	int clientOrderState,pay_type,total_fee;
	private ScrollListview lv_content;
	private String orderId,creat_time;
	private TextView tv_ungive_order_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initTitle();
		afinal = FinalBitmap.create(this);
		// getExtras returns null when the intent carries no extras, so this page must always be
		// started with them; missing int keys fall back to 0.
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("orderId");
		creat_time = bundle.getString("dispaly_create_time");
		total_fee = bundle.getInt("dispaly_total_fee");
		clientOrderState=bundle.getInt("clientOrderState");
		initView();
		getData();
	}

	
	private LongTimeTaskAdapter<OrderDetailResponseBean> detailadapter = new LongTimeTaskAdapter<OrderDetailResponseBean>() {
		@Override
		public void OnComplete(OrderDetailResponseBean... result) {
			// A null result or an empty product list leaves whatever rows are already shown; only
			// a non-empty list replaces them.
			if (result[0] != null) {
				ArrayList<ProductInfoListBean> infoListBeans = result[0].getProductInfoList();
				if (infoListBeans != null
						&& infoListBeans.size() > 0) {
					addTeaProduct(infoListBeans);
				}
			}
		}
	};
	
	private ArrayList<ProductInfoListBean> products = new ArrayList<ProductInfoListBean>();

	protected void addTeaProduct(
			ArrayList<ProductInfoListBean> infoListBeans) {
		// Clearing first means a repeated load replaces the rows instead of appending duplicates;
		// notifyDataSetChanged must follow so the list redraws from the new contents.
		products.clear();
		products.addAll(infoListBeans);
		adapter.notifyDataSetChanged();
	}

	private void getData() {
		OrderDetailRequestBean param = new OrderDetailRequestBean();
		param.setTradeOrderId(orderId);
		param.setCheckType("check_right_for_user_info");
		// execute starts the request and returns; its outcome arrives later in detailadapter, so
		// nothing after this call can rely on products being filled.
		WebGetData.getWebGetData().getOrderDetail(param, detailadapter).execute();
	}

	private void initView() {

		tv_ungive_order_num = (TextView) findViewById(R.id.tv_ungive_order_num);
		tv_ungive_order_date = (TextView) findViewById(R.id.tv_ungive_order_date);
		tv_ungive_order_states = (TextView) findViewById(R.id.tv_ungive_order_states);
		tv_ungive_goods_totalmoney= (TextView) findViewById(R.id.tv_ungive_goods_totalmoney);
		tv_paymethod= (TextView) findViewById(R.id.tv_paymethod);
		tv_gt_togive = (TextView) findViewById(R.id.tv_gt_togive);
		tv_gt_togive.setOnClickListener(this);

		rl_gt_kefu =(RelativeLayout)findViewById(R.id.rl_gt_kefu);
		rl_gt_kefu.setOnClickListener(this);
		
		tv_ungive_order_state = (TextView) findViewById(R.id.tv_ungive_order_state);

		// Any state other than 1, 2 or 4 keeps the button and state texts from the layout.
		switch (clientOrderState) {
		case 1:
			tv_gt_togive.setText("去支付");
			tv_ungive_order_state.setText("未支付");
			break;
		case 2:
			tv_gt_togive.setText("已付款");
			tv_ungive_order_state.setText("已付款");
			// This must come after setOnClickListener, which marks the view clickable again; in
			// this paid state taps are then ignored, so no payment screen opens.
			tv_gt_togive.setClickable(false);
			break;
		case 4: 
			tv_gt_togive.setText("支付中");
			tv_ungive_order_state.setText("支付中");
			break;

		default:
			break;
		}

		lv_content = (ScrollListview) findViewById(R.id.lv_content);
		// The adapter is built and attached on first use; if one already exists it is only told to
		// refresh.
		if (adapter == null) {
			adapter = new MyAdapter();
			lv_content.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		displayTeaDetailInfo();
		setPayStyle();
	}
	
	private void setPayStyle() {
		String pay_type = CommonUtil.getSharedPreference(
				getApplicationContext(), "pay_type");
		// Maps the stored payment key to a display label; any other stored value leaves the
		// layout's text unchanged.
		if (pay_type.equals("WeixinPay")) {
			tv_paymethod.setText("微信支付");
		} else if (pay_type.equals("AlipayClient")) {
			tv_paymethod.setText("支付宝支付");
		} else if (pay_type.equals("UnionPay")) {
			tv_paymethod.setText("银联支付");
		}
	}

	private void displayTeaDetailInfo() {
		tv_ungive_order_num.setText(orderId);
		tv_ungive_order_date.setText(creat_time);
		tv_ungive_goods_totalmoney.setText(com.ellaria.teahouse.common.CommonUtil.changeF2Y(total_fee)+"");
	}

	private void initTitle() {
		setTitle("订单详情", -1);
		addLeftTitleButton(R.drawable.icon_back, TAG_BACK);
	}

	/**
	 * Holds a row's child views so a recycled row, tagged with its holder, is filled without
	 * repeated findViewById lookups.
	 */
	class ViewHolder {
		ImageView iv_icon;
		TextView tv_category;
		TextView tv_name;
		TextView tv_guige;
		TextView tv_price;
		TextView tv_count;
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its holder attached as the tag; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_orderdetail, null);
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.orderdetail_icon);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.orderdetail_name);
				holder.tv_category = (TextView) convertView
						.findViewById(R.id.orderdetail_category);
				holder.tv_guige = (TextView) convertView
						.findViewById(R.id.orderdetail_guige);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.orderdetail_price);
				holder.tv_count = (TextView) convertView
						.findViewById(R.id.orderdetail_shuliang);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ProductInfoListBean product = products.get(position);
			if (product.getPicUrl() != null) {
				afinal.display(holder.iv_icon, product.getPicUrl());
			}
			holder.tv_name.setText(product.getProductName());
			holder.tv_category.setText(product.getGrade());
			holder.tv_guige.setText(product.getGrade());
			holder.tv_price.setText("¥" + com.ellaria.teahouse.common.CommonUtil.changeF2Y(product.getPrice()));
			holder.tv_count.setText("×" + product.getTotalCount());
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_gt_kefu: 
				MyUtil.intentToPhone(this, "4000000000");
				break;

			case R.id.tv_gt_togive: 
				// Passes the same total_fee shown in the header, under final_fee, together with
				// the order id.
				Intent intent = new Intent(getApplicationContext(), PayActivity.class);
				
				Bundle bundle = new Bundle();

				bundle.putInt("order_detail", AllOrderDetailActivity.ALL_ORDER_DETAIL_FRAG);
				bundle.putString("orderId", orderId);
				bundle.putInt("final_fee", total_fee);
				
				intent.putExtras(bundle);
				startActivity(intent);
				
				break;

			default:
				break;
		}

	}
}
