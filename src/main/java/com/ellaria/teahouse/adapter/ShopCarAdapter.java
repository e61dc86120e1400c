/*
 * Backs a shopping-cart list of HotTeaStoreList items whose amount and selection flag the row
 * controls edit in place. setData installs the list and an onViewClickListener. getView binds each
 * row, and its click handlers change the item, call notifyDataSetChanged to redraw, and report the
 * item through onControl. setCheckBoxVisiable shows or hides the quantity controls and choice
 * marker on all rows, and getSelectedStore collects the items whose selected flag is set.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.common.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

	/**
	 * Starts true, so the quantity controls and choice marker show until
	 * setCheckBoxVisiable(false) is called.
	 */
	private boolean isCheckVisible = true;
	/**
	 * Replaced by setData with the caller's list itself, so amount and selection changes made by
	 * the rows land in the caller's objects.
	 */
	private List<HotTeaStoreList> data = new ArrayList<HotTeaStoreList>();
	private Context mContext;
	/**
	 * Reassigned on every getView call, so it holds the holder of whichever row was bound most
	 * recently.
	 */
	public ViewHolder holder;
	private onViewClickListener onviewClick;
	/**
	 * Set only when a new row view is inflated, not when a recycled one is reused; getConvertView
	 * returns it.
	 */
	private View mConvertView;

	public ShopCarAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The list and the listener are replaced together; with a null listener the add and reduce
	 * buttons do nothing.
	 */
	public void setData(List<HotTeaStoreList> list, onViewClickListener listener) {
		onviewClick = listener;
		data = list;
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
		// A recycled row carries its ViewHolder in its tag, so the findViewById lookups run only
		// once per inflated view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_shopcar, null);
			mConvertView = convertView;
			holder.iv_chose = (ImageView) convertView
					.findViewById(R.id.iv_caritem_chose);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_caritem_head);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tv_dengji = (TextView) convertView
					.findViewById(R.id.tv_dengji);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.bt_reduce = (Button) convertView.findViewById(R.id.bt_reduce);
			holder.bt_add = (Button) convertView.findViewById(R.id.bt_add);
			holder.et_count = (EditText) convertView.findViewById(R.id.bt_num);
			holder.ll_num = (LinearLayout)convertView.findViewById(R.id.ll_shop_car_item_num);
			holder.rl_car_item=(RelativeLayout) convertView.findViewById(R.id.rl_car_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set on every bind because a recycled view keeps whatever visibility it
		// last had.
		if (!isCheckVisible) {
			holder.ll_num.setVisibility(View.GONE);
			holder.iv_chose.setVisibility(View.GONE);
		} else {
			holder.ll_num.setVisibility(View.VISIBLE);
			holder.iv_chose.setVisibility(View.VISIBLE);
		}
		// Declared final so the click handlers below capture this row's item.
		final HotTeaStoreList item=data.get(position);
		holder.bt_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onviewClick!=null){
					// The amount changes before onControl so the listener sees the new count, e.g.
					// 2 becomes 3 and the item is reported with 3.
					item.setAmount(item.getAmount()+1);
					notifyDataSetChanged();
					onviewClick.onControl(item);
				}
				
			}
		});
		holder.bt_reduce.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// The amount never goes below 1 through this button: at 1 the click is ignored,
				// and with no listener nothing changes.
				if(onviewClick!=null&&item.getAmount()>1){
					item.setAmount(item.getAmount()-1);
					notifyDataSetChanged();	
					onviewClick.onControl(item);
				}
				
			}
		});
		// Selection toggles even with no listener; only the onControl callback is skipped.
		holder.rl_car_item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(item.isSelected()){
					item.setSelected(false);
					holder.iv_chose.setSelected(false);
				}else{
					item.setSelected(true);
					holder.iv_chose.setSelected(true);
				}
				if(onviewClick!=null){
					onviewClick.onControl(item);
				}
				notifyDataSetChanged();	
			}
		});

		holder.tv_name.setText(item.getName());
		holder.tv_dengji.setText("等级："+item.getRankDecription());
		holder.tv_price.setText("¥"+CommonUtil.changeF2Y(item.getTotalPrice()));
		holder.tv_count.setText("x"+item.getAmount());
		holder.et_count.setText(item.getAmount()+"");
		CmApplication.afinal.display(holder.iv_icon, item.getPicUrl());
		// The marker is set from the item on every bind, since a recycled row would otherwise keep
		// the previous row's selection state.
		if(item.isSelected()){
			holder.iv_chose.setSelected(true);
		}else{
			holder.iv_chose.setSelected(false);
		}
		return convertView;
	}

	public void setCheckBoxVisiable(boolean flag) {
		isCheckVisible = flag;
		notifyDataSetChanged();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * Builds a new list on each call, in the order of data, and returns an empty list when nothing
	 * is selected.
	 */
	public List<HotTeaStoreList> getSelectedStore() {
		List<HotTeaStoreList> list = new ArrayList<HotTeaStoreList>();
		for (HotTeaStoreList item : data) {
			if (item.isSelected()) {
				list.add(item);
			}
		}
		return list;
	}

	public class ViewHolder {
		ImageView iv_chose;
		ImageView iv_icon;
		TextView tv_name;
		TextView tv_dengji;
		TextView tv_price;
		TextView tv_count;
		Button bt_add;
		Button bt_reduce;
		EditText et_count;
		LinearLayout ll_num;
		RelativeLayout rl_car_item;
	}
	/**
	 * Receives the changed item after each add, reduce or selection toggle.
	 */
	public interface onViewClickListener{
		void onControl(HotTeaStoreList item);
	}

}
