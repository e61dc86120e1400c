/*
 * Binds ActiveHouseList items to rows inflated from item_tea_house_active, reusing views through a
 * ViewHolder kept in each row's tag. setData replaces the list and the active flag together and
 * then refreshes. The flag decides whether the price slot shows the remaining output in grams or
 * the total price.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.common.CommonUtil;

import java.util.ArrayList;

public class TeaHouseAdapter extends BaseAdapter {

	private ArrayList<ActiveHouseList> data = new ArrayList<ActiveHouseList>();
	private Context context;
	/**
	 * Applies to every row at once and changes only through setData.
	 */
	private boolean active;

	public TeaHouseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Holds the given list rather than a copy, so later changes to it appear after the next
	 * refresh.
	 */
	public void setData(ArrayList<ActiveHouseList> data,boolean active) {
		this.data = data;
		this.active=active;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_tea_house_active,
					null);
			vh.name = (TextView) convertView
					.findViewById(R.id.tv_item_tea_house_name);
			vh.icon = (ImageView) convertView
					.findViewById(R.id.iv_item_tea_house_icon);
			vh.price = (TextView) convertView
					.findViewById(R.id.tv_item_tea_house_price);
			vh.spec = (TextView) convertView
					.findViewById(R.id.tv_item_tea_house_spec);
			vh.level = (TextView) convertView
					.findViewById(R.id.tv_item_tea_house_level);
			vh.yield = (TextView) convertView
					.findViewById(R.id.tv_item_tea_house_yield);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Goes through getItem and casts back, which gives the same element as data.get(position).
		ActiveHouseList item=(ActiveHouseList) getItem(position);
		vh.name.setText(item.getName());
		// When active, shows getLeftOutPut with a "g" suffix after the label, e.g. 500 shows as
		// 500g; otherwise shows "¥" followed by the total price passed through changeF2Y.
		vh.price.setText(active?"余量："+item.getLeftOutPut()+"g":"¥"+
				CommonUtil.changeF2Y(item.getTotalPrice()));
		vh.spec.setText(item.getStandardName());
		vh.level.setText(item.getRankDecription());
		// Output is passed through CommonUtil.changeG2KG and shown with a "kg" suffix.
		vh.yield.setText(CommonUtil.changeG2KG(item.getOutput())+"kg");
		CmApplication.afinal.display(vh.icon, item.getPicUrl());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name, price, spec, level,yield;
		LinearLayout ll_classify;
	}

}
