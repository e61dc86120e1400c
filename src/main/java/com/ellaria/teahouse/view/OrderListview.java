/*
 * A compound view for one entry in an order list. It shows the creation time and status, the
 * order's products in an inner ListView, the total fee, and a pay button for unpaid orders. Each
 * constructor runs init, which inflates orderlistview and wires the pay button to an optional
 * OnStatesClickListener. setData then binds a ListOrderDetailContentBean: it attaches the adapter,
 * sizes the list, and sets the status text and which controls are visible according to the order
 * status.
 */
package com.ellaria.teahouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.ListOrderDetailContentBean;
import com.ellaria.teahouse.bean.ProductInfoListBean;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.util.MyUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class OrderListview extends LinearLayout implements OnClickListener{
	private Context context;
	private ListView listView;
	private MyAdapter adapter;
	private TextView tv_state;
	private TextView tv_time_date;
	private TextView tv_time_hours;
	private TextView tv_totalprice;
	private ListOrderDetailContentBean bean;
	private FinalBitmap afinal ;
	private TextView tv_huodaofukuai;
	private LinearLayout ll_hasdone;//已完成
	private TextView tv_gotogive;//去支付
	private OnStatesClickListener clistener;
	/**
	 * view holds the root of the inflated orderlistview layout once init has run.
	 */
	View view ;
	public OrderListview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public OrderListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public OrderListview(Context context) {
		super(context);
		this.context = context;
		init();
	}
	private void init(){
		afinal = FinalBitmap.create(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = mInflater.inflate(R.layout.orderlistview, null);
		listView = (ListView) view.findViewById(R.id.ll_order_list);
		tv_time_date = (TextView) view.findViewById(R.id.tv_time_date);
		tv_time_hours = (TextView) view.findViewById(R.id.tv_time_hours);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
		tv_totalprice = (TextView) view.findViewById(R.id.tv_totalprice);		
		tv_huodaofukuai = (TextView) view.findViewById(R.id.tv_huodaofukuai);
		tv_gotogive = (TextView) view.findViewById(R.id.tv_gotogive);
		// The pay button gets its own anonymous listener, which calls clistener only when one is
		// set, so a tap before setOnStauesClickListener does nothing.
		tv_gotogive.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
			   if(clistener!=null){
				   clistener.onItemclick();
			   }
				
			}
		});
		ll_hasdone = (LinearLayout) view.findViewById(R.id.ll_hasdone);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The adapter reads bean, so it is created here but attached only in setData.
		adapter = new MyAdapter();
	}
	
	public void setData(ListOrderDetailContentBean bean){
		this.bean = bean;
		// Re-attaching the adapter rebuilds the rows for the new bean, and the height helper runs
		// afterwards so it measures those rows.
		listView.setAdapter(adapter);
		MyUtil.setListViewHeightBasedOnChildren(listView);	
		String createTime = bean.getCreateTime();
		tv_time_date.setText(createTime);
		// The total goes through CommonUtil.changeF2Y before the ¥ sign is prepended; each row's
		// price is formatted the same way.
		tv_totalprice.setText("¥"+CommonUtil.changeF2Y(bean.getRealTotalFee()));
		int orderStaues = bean.getOrderStatus();
		// Status 1 shows 待付款 with the pay button visible and ll_hasdone hidden. Status 2 and 4
		// show their own labels with the pay button INVISIBLE and ll_hasdone visible. Any other
		// status touches none of these views, so a reused view keeps whatever an earlier setData
		// set.
		switch (orderStaues) {
		case 1 :
			tv_state.setText("待付款");
			tv_gotogive.setText("去支付");
			tv_gotogive.setVisibility(View.VISIBLE);
			ll_hasdone.setVisibility(View.GONE);
			break;
        case 2 :
        	tv_state.setText("已付款");
        	// INVISIBLE rather than GONE keeps the button's space, so the row layout does not
        	// shift between statuses.
        	tv_gotogive.setVisibility(View.INVISIBLE);
        	ll_hasdone.setVisibility(View.VISIBLE);
			break;
        case 4 :
        	tv_state.setText("支付中");
        	tv_gotogive.setVisibility(View.INVISIBLE);
        	ll_hasdone.setVisibility(View.VISIBLE);
			break;
		}
	}
	

	/**
	 * Called without arguments when the pay button is tapped, so the receiver must already know
	 * which order this view shows.
	 */
	public interface OnStatesClickListener{
		public void onItemclick();
	}

	public void setOnStauesClickListener(OnStatesClickListener clickListener){
			clistener = clickListener;
		}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_gotogive:
			break;
			
		}
		
	}


	
	
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// bean and its product list must be non-null by the time the list asks for the count.
			return bean.getProductInfoList().size();
		}
		@Override
		public Object getItem(int position) {
			return bean.getProductInfoList().get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row inflates item_orderdetail and caches its child views in
			// a ViewHolder tag, while a recycled row reuses that holder and only rebinds the data.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getContext(), R.layout.item_orderdetail, null);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.orderdetail_icon);
				holder.tv_name = (TextView) convertView.findViewById(R.id.orderdetail_name);
				holder.tv_category = (TextView) convertView.findViewById(R.id.orderdetail_category);
				holder.tv_guige = (TextView) convertView.findViewById(R.id.orderdetail_guige);
				holder.tv_price = (TextView) convertView.findViewById(R.id.orderdetail_price);
				holder.tv_count = (TextView) convertView.findViewById(R.id.orderdetail_shuliang);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ArrayList<ProductInfoListBean> goodslist = bean.getProductInfoList();
			// When the picture URL is null no image call is made, so the icon keeps whatever the
			// recycled row last displayed.
			if(goodslist.get(position).getPicUrl()!=null){
				afinal.display(holder.iv_icon, goodslist.get(position).getPicUrl());
			}
			holder.tv_name.setText(goodslist.get(position).getProductName());
			holder.tv_category.setText(goodslist.get(position).getGrade());
			holder.tv_guige.setText(goodslist.get(position).getGrade());
			// Prices are converted by CommonUtil.changeF2Y before the ¥ prefix is added, and the
			// count gets a × prefix, so a total count of 3 shows as "×3".
			holder.tv_price.setText("¥"+CommonUtil.changeF2Y(goodslist.get(position).getPrice()));
			holder.tv_count.setText("×"+goodslist.get(position).getTotalCount());
			return convertView;
		}

		
	}

	class ViewHolder {

		ImageView iv_icon;
		TextView tv_name;
		TextView tv_category;
		TextView tv_guige;
		TextView tv_price;
		TextView tv_count;
	}
}
