/*
 * Adapter for inspection entries. setData replaces the list and refreshes. Each row shows the
 * name, the first picture if there is one, and a label that depends on the appointment flag. Rows
 * are recycled through a ViewHolder.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.ActiveHouseList;

import java.util.ArrayList;

/**
 * 考察列表：茶室名称、第一张图片，以及是否已预约。
 */
public class InspectAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ActiveHouseList> list = new ArrayList<ActiveHouseList>();

	public InspectAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<ActiveHouseList> data) {
		// Clear plus addAll keeps a private copy of the entries; a null argument throws in addAll.
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_inspect, null);
			holder = new ViewHolder();
			holder.iv_house = (ImageView) convertView.findViewById(R.id.iv_house);
			holder.tv_teaname = (TextView) convertView.findViewById(R.id.tv_teaname);
			holder.tv_appoint = (TextView) convertView.findViewById(R.id.tv_appoint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActiveHouseList house = list.get(position);
		holder.tv_teaname.setText(house.getName());
		// 复用的行先清掉上一家的图片
		holder.iv_house.setImageDrawable(null);
		// Houses with null or empty pictures load nothing, so the row keeps the blank image set
		// just above.
		if (house.getPictures() != null && house.getPictures().size() > 0) {
			CmApplication.afinal.display(holder.iv_house, house.getPictures().get(0).getPicUrl());
		}
		// A substring test, so "yes" or any value containing it gives "已预约"; null or anything else
		// gives "预约考察".
		String appoint = house.getIsAppointment();
		holder.tv_appoint.setText(appoint != null && appoint.contains("yes") ? "已预约" : "预约考察");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_house;
		TextView tv_teaname;
		TextView tv_appoint;
	}
}
