/*
 * Lists Packing options as rows where at most one is marked as chosen. A tap on a row stores its
 * position in selectedPosition and redraws every row, so only that row's select marker is set. It
 * then reports the position to the ListItemOnclickLisener given to setData. A tap on the icon
 * instead reports the position to an optional onIconClickListener. Each row shows a name, a fee
 * passed through changeF2Y, and a spec in grams per box, and its image loads through a FinalBitmap
 * created in the constructor.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.PackingListBean.Packing;
import com.ellaria.teahouse.common.CommonUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class TeaPackAdapter extends BaseAdapter {
	private ArrayList<Packing> data = new ArrayList<Packing>();
	private Context mcontext;
	/**
	 * Created per adapter from the constructor's context.
	 */
	private FinalBitmap afinal;
	/**
	 * -1 matches no position, so no row is marked until the first tap. The value is kept by index
	 * across setData, so a new list shows the mark at the same position.
	 */
	private int selectedPosition = -1;
	private ListItemOnclickLisener listener;
	private onIconClickListener onIcon;

	public TeaPackAdapter(Context context) {
		mcontext = context;
		afinal = FinalBitmap.create(mcontext);
	}

	/**
	 * The row click handler calls this listener without a null check, so a listener has to be
	 * supplied before rows can be tapped.
	 */
	public void setData(ArrayList<Packing> data, ListItemOnclickLisener listener) {
		this.data = data;
		this.listener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder =new ViewHolder();
			convertView = View.inflate(mcontext, R.layout.item_pack_list, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.iv_pack_name);
			holder.fee = (TextView) convertView.findViewById(R.id.tv_pack_fee);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_pack_ico);
			holder.spec = (TextView) convertView
					.findViewById(R.id.tv_pack_spec);
			holder.select = (ImageView) convertView
					.findViewById(R.id.iv_pack_select);
			holder.pack = (RelativeLayout) convertView
					.findViewById(R.id.rl_pack);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		Packing item = data.get(position);
		holder.name.setText(item.getSpecificationName());
		holder.fee.setText("¥" + CommonUtil.changeF2Y(item.getSpecificationFee()));
		// Shows the extract amount as grams per box, e.g. 250 shows as 250g/盒 after the label.
		holder.spec.setText("规格：" + item.getExtractAmount() + "g/盒");
		afinal.display(holder.icon, item.getImageUrl());
		holder.pack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stored before the redraw so the refresh marks this row, e.g. tapping row 2 after
				// row 0 clears row 0's marker and sets row 2's.
				selectedPosition = position;
				notifyDataSetChanged();
				listener.onclick(position);
			}
		});
		holder.icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The icon listener is optional, so icon taps are ignored until one is set.
				if (onIcon!=null) {
					onIcon.onIconClick(position);
				}
				
			}
		});
		// Both branches set the state because a recycled view would otherwise keep another row's
		// marker.
		if(selectedPosition == position){
			holder.select.setSelected(true);
		} else {
			holder.select.setSelected(false);
		}

		return convertView;
	}
	/**
	 * The click handlers read this field when clicked, so setting it after the rows are bound
	 * still takes effect.
	 */
	public void setOnIconClickListener(onIconClickListener onIcon){
		this.onIcon = onIcon;
	}

	class ViewHolder {
		TextView name, fee, spec;
		ImageView icon, select;
		RelativeLayout pack;
	}
	public interface onIconClickListener{
		void onIconClick(int pos);
	}
}
