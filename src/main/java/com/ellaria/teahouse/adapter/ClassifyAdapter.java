/*
 * Grid or list adapter for categories. setData replaces the contents and refreshes the view.
 * getView builds or recycles a row through a ViewHolder, then sets the name and has
 * CmApplication.afinal load the icon URL.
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
import com.ellaria.teahouse.bean.CategoryList;

import java.util.ArrayList;

/**
 * 首页分类：每项显示分类图标和名称。
 */
public class ClassifyAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CategoryList> list = new ArrayList<CategoryList>();

	public ClassifyAdapter(Context context) {
		mContext = context;
	}

	public void setData(ArrayList<CategoryList> data) {
		// Clears then copies the entries, so later changes to the caller's list do not reach the
		// adapter; data must not be null, because addAll throws NullPointerException on null.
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
		// The first use of a row looks up its views once and tags them on the row; recycled rows
		// reuse the tagged holder instead of calling findViewById again.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_classify, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_item_classify_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_classify_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryList category = list.get(position);
		holder.tv_name.setText(category.getName());
		// The icon is loaded for every bind, including recycled rows, so it follows the current
		// position.
		CmApplication.afinal.display(holder.iv_icon, category.getPicUrl());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
	}
}
