/*
 * Shows three fixed payment options, building each row from parallel arrays of title, image and
 * description resources indexed by position. The check image of the row at the stored position is
 * drawn as selected. That position is set through setCurrentSelect and read back as a channel
 * number through getItemId, which maps a position to payChannelId.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.teahouse.R;

public class RechargeAdapter extends BaseAdapter {

	/**
	 * Kept in step with the three resource arrays: all four must keep the same length and order,
	 * because getCount uses only the title array's length.
	 */
	private int[] payChannelId = { 13, 4,10 };// (13微信充值,4支付宝客户端充值)

	private Context context;
	private int[] dataTitleList = { R.string.pay_style_weichat,
			R.string.pay_style_alipay_client,R.string.pay_style_uniompay };
	private int[] dataImage = { R.drawable.pay_style_weichat,
			R.drawable.pay_style_alipay,R.drawable.pay_style_uniompay };
	private int[] dataContent = { R.string.pay_content_weichat,
			R.string.pay_content_alipay_client ,R.string.pay_content_uniompay };
	

	/**
	 * -1 means nothing is chosen, so no row is drawn as selected.
	 */
	private int checked_position = -1;// 记录当前选项

	public RechargeAdapter(Context context) {
		this.context = context;
	}

	public RechargeAdapter(Context context, boolean isHuiCoinPay) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataTitleList.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Returns the channel number, not a row id: positions 0, 1 and 2 give 13, 4 and 10.
		return payChannelId[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.item_huicoin_recharge, null);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.huibi_recharge_item_layout);

			holder.img_icon = (ImageView) convertView
					.findViewById(R.id.huibi_recharge_item_img_icon);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.huibi_recharge_item_tv_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.huibi_recharge_item_tv_content);
			holder.check_btn = (ImageView) convertView
					.findViewById(R.id.huibi_recharge_item_checkbtn);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.img_icon.setBackgroundResource(dataImage[position]);
		holder.tv_title.setText(dataTitleList[position]);
		holder.tv_content.setText(dataContent[position]);

		if (checked_position == position) {
			holder.check_btn.setSelected(true);
		} else {
			holder.check_btn.setSelected(false);
		}

		return convertView;
	}

	/** 更改当前选项 */
	public void setCurrentSelect(int current_selcet) {
		// Does not call notifyDataSetChanged, so the caller must refresh the list for the check
		// marks to change.
		this.checked_position = current_selcet;
	}

	/** 得到当前选择的支付渠道 */
	public int getCurrentSelectPayChannel() {
		// Needs a position from 0 to 2 to have been set first; with the starting value of -1 the
		// array lookup throws ArrayIndexOutOfBoundsException.
		return (int) getItemId(checked_position);
	}

	class Holder {
		LinearLayout layout;
		ImageView img_icon;
		TextView tv_title;
		TextView tv_content;
		ImageView check_btn;// 标记选中的支付方式
	}

}
