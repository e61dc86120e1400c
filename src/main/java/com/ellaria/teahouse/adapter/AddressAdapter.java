/*
 * Adapter that shows a list of address strings, one TextView row per entry, reusing recycled rows.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaria.teahouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址文字列表，每行一个地址（layout route_inputs）。
 */
public class AddressAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> list = new ArrayList<String>();

	public AddressAdapter(Context context) {
		mContext = context;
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
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, and recycled rows skip inflation; the layout's root must
			// be a TextView, since each row is cast to one.
			convertView = View.inflate(mContext, R.layout.route_inputs, null);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
