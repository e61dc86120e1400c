/*
 * Shows AddressItemBean entries with a tick image, lets one address be chosen by tapping its row,
 * and reports edit-icon taps to an optional listener. The choice is held in choseAddress and
 * mirrored in each bean's checked flag. getView both reads and sets that state, while the click
 * handlers change it and call notifyDataSetChanged so the ticks are redrawn. While nothing is
 * chosen, the first default address that getView binds becomes the choice, and getChoseAddress
 * returns the current choice or null.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.AddressItemBean;

import java.util.ArrayList;

public class ReceiveAddressAdapter extends BaseAdapter {
	/**
	 * Callback for the edit icon; it receives the bean of the row that was tapped.
	 */
	public interface onEditClickListener{
		public void onEditClick(AddressItemBean address);
	}

	private Context mContext;
	private ArrayList<AddressItemBean> addressList = new ArrayList<AddressItemBean>();
	/**
	 * Survives setData calls; new rows are matched to it by id in getView.
	 */
	private AddressItemBean choseAddress;
	private onEditClickListener onEditClickListener;
	private ListItemOnclickLisener listener;

	public ReceiveAddressAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Copies data into the adapter's own list and leaves the current choice as it was.
	 */
	public void setData(ArrayList<AddressItemBean> data, ListItemOnclickLisener listener) {
		addressList.clear();
		addressList.addAll(data);
		this.listener = listener;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_choseaddress, null);

			holder.iv_chose = (ImageView) convertView.findViewById(R.id.iv_chose);
			holder.iv_default = (ImageView)convertView.findViewById(R.id.iv_moren);
			holder.iv_edit = (ImageView)convertView.findViewById(R.id.iv_edit);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_phone = (TextView)convertView.findViewById(R.id.tv_phone);
			holder.tv_address = (TextView)convertView.findViewById(R.id.tv_address);
			holder.rl_address = (RelativeLayout)convertView.findViewById(R.id.rl_address);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AddressItemBean receiveAddress = addressList.get(position);
		holder.tv_name.setText(""+receiveAddress.getRecievName());
		holder.tv_phone.setText(""+receiveAddress.getPhoneNum());
		holder.tv_address.setText(""+receiveAddress.getFullAddress());

		if (receiveAddress.getIsDefault()==1) {
			holder.iv_default.setVisibility(View.VISIBLE);
		}else{
			holder.iv_default.setVisibility(View.GONE);
		}
		// Only a default address can fill an empty choice. With defaults present, the first one
		// bound is chosen; with none, nothing is chosen until a tap.
		if (receiveAddress.getIsDefault()==1&&choseAddress==null) {
			choseAddress = receiveAddress;
		}

		// getView only ever sets checked to true. Unchecking is done only by the click handlers,
		// which clear all beans before checking one.
		if (receiveAddress.getIsDefault()==1&&choseAddress == receiveAddress) {
			receiveAddress.setChecked(true);
		}
		if (choseAddress != null) {
			if(choseAddress.getId()==receiveAddress.getId()){
				receiveAddress.setChecked(true);
			}
		}
		holder.iv_chose.setBackgroundResource(receiveAddress.isChecked()?
				R.drawable.shopping_cart_btn_s:R.drawable.shopping_cart_btn_n);

		holder.rl_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the default address selects it and clears every other tick, unless it is
				// already checked, in which case the tap changes nothing.
				if(receiveAddress.getIsDefault()==1){
					if(!receiveAddress.isChecked()){
						for (AddressItemBean address : addressList) {
							address.setChecked(false);
						}
						receiveAddress.setChecked(true);
						choseAddress = receiveAddress;
						notifyDataSetChanged();
					}
				}else{
					if(receiveAddress.isChecked()){
						// unchecking a non-default address falls back to the default one, or to none
						choseAddress = null;
						for (AddressItemBean address : addressList) {
							if(address.getIsDefault()==1){
								address.setChecked(true);
								choseAddress = address;
							}else{
								address.setChecked(false);
							}
						}
						notifyDataSetChanged();
					}else{
						// Example: with A as the default and B not, tapping B clears both, checks
						// B and makes it the choice; tapping B again takes the branch above, which
						// checks A and chooses it.
						for (AddressItemBean address : addressList) {
							address.setChecked(false);
						}
						receiveAddress.setChecked(true);
						choseAddress = receiveAddress;
						notifyDataSetChanged();
					}
				}

			}
		});
		holder.iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set through setOnEditClickListener, edit taps are ignored.
				if(onEditClickListener!=null){
					onEditClickListener.onEditClick(receiveAddress);
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_chose,iv_default,iv_edit;
		TextView tv_name,tv_phone,tv_address;
		RelativeLayout rl_address;
	}
	
	public AddressItemBean getChoseAddress(){
		return choseAddress;
	}
	
	public void setOnEditClickListener(onEditClickListener onEditClickListener){
		this.onEditClickListener = onEditClickListener;
	}
}
