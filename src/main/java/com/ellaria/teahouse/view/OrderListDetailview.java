/*
 * A compound view that shows one order's goods in an inner ListView, followed by a paid-total
 * line. Each constructor calls init, which inflates order_listview_detail into this LinearLayout
 * and creates the adapter. setData then stores the OrderItemBean, attaches the adapter so rows
 * read from the bean's goods list, writes the total and resizes the list. onInterceptTouchEvent
 * claims every touch, so the inner list and its rows receive none, and the whole view acts as one
 * block inside its parent.
 */
package com.ellaria.teahouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.Goods;
import com.ellaria.teahouse.bean.OrderItemBean;
import com.ellaria.teahouse.util.MyUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class OrderListDetailview extends LinearLayout implements AdapterView.OnItemClickListener{
	private Context context;
	private ListView listView;
	private MyAdapter adapter;
	private OrderItemBean bean;
	private FinalBitmap afinal ;
	private TextView tv_totalprice;
	private LinearLayout ll_hasdone;//已完成
	private TextView tv_huodaofukuai;
	
	public OrderListDetailview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public OrderListDetailview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public OrderListDetailview(Context context) {
		super(context);
		this.context = context;
		init();
	}
	private void init(){
		// FinalBitmap is the loader that getView uses to display each product image from its URL.
		afinal = FinalBitmap.create(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.order_listview_detail, null);
		listView = (ListView) view.findViewById(R.id.ll_order_list);
		listView.setOnItemClickListener(this);
		tv_totalprice = (TextView) view.findViewById(R.id.tv_orderdetail_shifukuai);
	
		ll_hasdone = (LinearLayout) view.findViewById(R.id.ll_hasdone);
	
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The adapter reads bean only when the list asks it for data, so it is attached in setData
		// once a bean exists rather than here.
		adapter = new MyAdapter();
	}
	
	public void setData(OrderItemBean bean){
		this.bean = bean;
		// Setting the adapter on every call makes the list rebuild its rows from the new bean.
		listView.setAdapter(adapter);
		tv_totalprice.setText("实付款  : "+bean.getTotalPrice());
		// The height helper runs after setAdapter so it sees the rows of the bean just set.
		MyUtil.setListViewHeightBasedOnChildren(listView);	
	}
	
	/**
	 * Returning true sends every touch, starting with the first down event, to this view's own
	 * onTouchEvent, so the ListView neither scrolls nor reports item clicks.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;// 拦截所有触摸事件，不再传递给子View
	}
	
	
	public interface TextClickListener{
		void onTextClick();
	}
	private TextClickListener textclicklistener;
	
	public void setTextClickListen(TextClickListener tcl){
		textclicklistener = tcl;
	}


	
	
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// bean and its goods list must be non-null by the time the list asks for the count.
			return bean.getList().size();
		}
		@Override
		public Object getItem(int position) {
			return bean.getList().get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new row inflates item_orderdetail and caches its child views in
			// a ViewHolder tag, while a recycled row reuses that holder so only the binding below
			// runs.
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
			ArrayList<Goods> goodslist = bean.getList();
			// A null image URL gives the row the launcher drawable as its icon background instead
			// of loading an image.
			if(goodslist.get(position).getProductImageUrl()!=null){
				afinal.display(holder.iv_icon, goodslist.get(position).getProductImageUrl());
			}else{
				holder.iv_icon.setBackgroundResource(R.drawable.ic_launcher);
			}
			
			holder.tv_name.setText(goodslist.get(position).getProductTitle());
			holder.tv_category.setText(goodslist.get(position).getProductCategory());
			holder.tv_guige.setText(goodslist.get(position).getProductSpecification());
			// Price and count get "¥" and "×" prefixes, so a price of 88 with a count of 2 shows
			// as "¥88" and "×2".
			holder.tv_price.setText("¥"+goodslist.get(position).getProductPrice());
			holder.tv_count.setText("×"+goodslist.get(position).getProductCount());
			return convertView;
		}

		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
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
