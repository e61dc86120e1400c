/*
 * Shows a list of TeaStoreCardList records, one row each, bound from item_gived_tea_house through
 * a ViewHolder kept in the row tag. Each row shows the user name, card name and standard name,
 * plus a status text and a timestamp that both depend on whether the card has been received.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.TeaStoreCardListBean.TeaStoreCardList;
import com.ellaria.teahouse.util.MyUtil;

import java.util.ArrayList;

public class TeaHouseGivedAdapter extends BaseAdapter {

	private ArrayList<TeaStoreCardList> data = new ArrayList<TeaStoreCardList>();
	private Context context;

	public TeaHouseGivedAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself rather than a copy and redraws at once.
	 */
	public void setData(ArrayList<TeaStoreCardList> data) {
		this.data = data;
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
			convertView = View.inflate(context, R.layout.item_gived_tea_house,
					null);
			vh.name = (TextView) convertView
					.findViewById(R.id.tv_gived_tea_house_name);
			vh.house_name = (TextView) convertView
					.findViewById(R.id.tv_gived_tea_house_housenaem);
			vh.time = (TextView) convertView
					.findViewById(R.id.tv_gived_tea_house_time);
			vh.spec = (TextView) convertView
					.findViewById(R.id.tv_gived_tea_house_spec);
			vh.status = (TextView) convertView
					.findViewById(R.id.tv_gived_tea_house_status);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TeaStoreCardList item = data.get(position);
		vh.name.setText(item.getUserName());
		vh.house_name.setText(item.getTeaStoreCardName());
		vh.spec.setText(item.getStandardName());
		// The received flag picks both the status text and, below, which time is shown: the
		// receive time when received, the send time otherwise.
		vh.status.setText(item.isReceiveBy() ? "已领" : "未领");
		// Both times are formatted through MyUtil.dateFormat.
		vh.time.setText(item.isReceiveBy() ? MyUtil.dateFormat(item
				.getRecvTime()) : MyUtil.dateFormat(item.getSendTime()));

		return convertView;
	}

	class ViewHolder {

		TextView name, house_name, time, spec, status;
	}

}
