/*
 * Compound view that inflates a house-list layout into itself, owns a ListView backed by a
 * TeaHouseAdapter, and switches its header icon and texts between an active and an inactive look.
 * Each constructor stores the context and then calls init, which must run before setData,
 * RefreshData or setTeaHouseNameVisible because those use the child views it looks up. setData
 * hands rows to the adapter, resizes the list and keeps the callback that the inner item listener
 * forwards row positions to.
 */
package com.ellaria.teahouse.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.adapter.TeaHouseAdapter;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.util.MyUtil;

import java.util.ArrayList;

public class TeaHouseListview extends LinearLayout {
	
	private ListView listView ;
	private TeaHouseAdapter adapter ;
	private TextView tv_tea_house_active ;
	/**
	 * Set only by setData and null until then, so item clicks before the first setData are
	 * dropped.
	 */
	private ListItemOnclickLisener lisener ;
	private View view ; 
	private  ImageView iv_tea_house_icon ;
	private RelativeLayout ll_tea_house_name ;
	private TextView tv_tea_house_explain ;
	/**
	 * Kept because init runs from the constructors and needs it for the inflater and the adapter.
	 */
	private Context context ;
	private TextView tv_tea_house_refresh ;
	public TeaHouseListview(Context context) {
		super(context);
		this.context = context ;
		init() ;
	}
	
	@SuppressLint("NewApi")
	public TeaHouseListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
		init() ;
	}

	public TeaHouseListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
		init() ;
	}

	/**
	 * The active flag goes to the adapter and also picks the header: true shows the activated
	 * icon, the #FFC801 label colour and its explanation; false shows the inactive icon with white
	 * label text. A null lisener is accepted and simply turns row clicks off.
	 */
	public void setData(ArrayList<ActiveHouseList> data, ListItemOnclickLisener lisener,
			boolean active){
		this.lisener = lisener ;
		adapter.setData(data,active) ;
		// Called after the adapter already holds the new rows, so it works from the updated list
		// rather than the previous one.
		MyUtil.setListViewHeightBasedOnChildren(listView) ;
		if(active){
			iv_tea_house_icon.setImageResource(R.drawable.icon_yijihuo) ;
			tv_tea_house_active.setText("已激活庄园") ;
			tv_tea_house_active.setTextColor(Color.parseColor("#FFC801")) ;
			tv_tea_house_explain.setText("您的私家庄园已激活，可参观、采茶、制茶，并订制私人礼品。") ;
		}else{
			iv_tea_house_icon.setImageResource(R.drawable.icon_weijihuo) ;
			tv_tea_house_active.setText("未激活庄园") ;
			tv_tea_house_active.setTextColor(Color.parseColor("#FFFFFF")) ;
			tv_tea_house_explain.setText("您已成功购买私家庄园，可激活成为庄主或将庄园赠送朋友") ;
		}
	}
	
	private void init(){
		// Inflated with a null root, so the layout's own root params are not applied; the explicit
		// MATCH_PARENT/WRAP_CONTENT params passed to addView below take their place.
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.frag_house_list, null);
		listView = (ListView) view.findViewById(R.id.ll_house_all) ;
		tv_tea_house_active = (TextView) view.findViewById(R.id.tv_tea_house_active) ;
		iv_tea_house_icon = (ImageView) view.findViewById(R.id.iv_tea_house_icon) ; 
		ll_tea_house_name = (RelativeLayout) view.findViewById(R.id.ll_tea_house_name) ;
		tv_tea_house_explain = (TextView) view.findViewById(R.id.tv_tea_house_explain) ;
		addView(view, new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		adapter = new TeaHouseAdapter(context) ;
		listView.setAdapter(adapter); 
		// MyItemClickListener reads lisener at click time, so a later setData swaps the callback
		// without rewiring the ListView.
		listView.setOnItemClickListener(new MyItemClickListener()) ;
		tv_tea_house_refresh = (TextView) view.findViewById(R.id.tv_tea_house_refresh) ;
	}
	
	/**
	 * Shows the refresh text and routes its clicks to listener; nothing in this class hides it
	 * again once shown.
	 */
	public void RefreshData(OnClickListener listener){
		tv_tea_house_refresh.setVisibility(View.VISIBLE) ;
		tv_tea_house_refresh.setOnClickListener(listener) ;
	}
	
	public void setTeaHouseNameVisible(boolean flag){
		if(flag){
			ll_tea_house_name.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the name row takes no space while hidden.
			ll_tea_house_name.setVisibility(View.GONE);
		}
	}
	
	private class MyItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only the row position is forwarded; the clicked view and row id are not passed on.
			if(lisener!=null){
				lisener.onclick(position);
			}
		}
	}
}
