/*
 * Lists TeaProductListQueryDeatailBean entries in item_gift rows, each showing a specification
 * name, a tea store name, a weight-and-count line, a tea category, an optional present order
 * number and an image loaded from a URL. setData swaps in the caller's list itself and redraws,
 * and getView reads that same list by position. Two asset fonts are applied when a row is first
 * inflated, and the holder stored in the view tag lets recycled rows skip that setup.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.TeaProductListQueryDeatailBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

	private Context mContext;
	private List<TeaProductListQueryDeatailBean> data = new ArrayList<TeaProductListQueryDeatailBean>();

	public GiftAdapter(Context context) {
		mContext = context;
	}

	public void setData(List<TeaProductListQueryDeatailBean> data) {
		// Keeps a reference to the caller's list rather than a copy, so edits to that list show
		// after the next redraw; the list must not be null, since getCount calls size on it.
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_gift, null);
			holder.tv_baoz = (TextView) convertView.findViewById(R.id.tv_baoz);
			holder.tv_guige = (TextView) convertView
					.findViewById(R.id.tv_guige);
			holder.tv_gift_name = (TextView) convertView
					.findViewById(R.id.tv_gift_name);
			// Fonts are loaded from assets once per inflated row, not per bind; recycled rows keep
			// the typefaces already set.
			Typeface face = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/STXINGKA.TTF");
			holder.tv_gift_name.setTypeface(face);
			holder.tv_present_id = (TextView) convertView
					.findViewById(R.id.tv_present_id);
			holder.tv_present_id.setTypeface(face);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			holder.tv_gift_title = (TextView) convertView
					.findViewById(R.id.tv_gift_title);
			Typeface title_face = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/YUWEI.TTF");
			holder.tv_gift_title.setTypeface(title_face);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_baoz.setText(data.get(position).getProductSpecificationName());
		holder.tv_gift_name.setText(data.get(position).getTeaStoreName());
		// For weight 250 and count 2 this reads "规格 : 250g x 2".
		holder.tv_guige.setText("规格 : " + data.get(position).getWeight()+"g x " + data.get(position).getCount());
		holder.tv_gift_title.setText(data.get(position).getTeaCategory());
		// An order id of 0 hides the line with GONE, so it takes no space. Any other id shows it
		// again, which a recycled row that was hidden before needs.
		if (data.get(position).getPresentOrderId() == 0) {
			holder.tv_present_id.setVisibility(View.GONE);
		} else {
			holder.tv_present_id.setVisibility(View.VISIBLE);
			holder.tv_present_id.setText("订制号: "
					+ data.get(position).getPresentOrderId());
		}
		// The image URL is handed to the shared CmApplication.afinal loader together with the
		// row's icon view.
		CmApplication.afinal.display(holder.iv_icon, data.get(position).getTeaProductImageUrl());
		return convertView;
	}

	class ViewHolder {
		TextView tv_baoz;
		TextView tv_guige;
		TextView tv_gift_name;
		TextView tv_gift_title;
		TextView tv_present_id;
		ImageView iv_icon;
	}
}
