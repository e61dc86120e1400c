/*
 * Feeds a list view with one row per PresentGiftBean, filling the same item_allfrag layout with
 * the user name, specification name, a weight-by-amount line, the time and the finish-way content,
 * plus a label image. setData replaces the contents of the adapter's own list and triggers a
 * redraw. getView reads that list by position and reuses rows through a ViewHolder kept in the
 * view tag, so each field, including the label's visibility, is set on every bind.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.PresentGiftBean;

import java.util.ArrayList;

public class GiftFragAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter: setData copies into it, so the caller's list can change afterwards
     * without affecting the rows until setData is called again.
     */
    ArrayList<PresentGiftBean> teaProductList = new ArrayList<PresentGiftBean>();

    public GiftFragAdapter(Context context) {
        mContext = context;
    }

    /**
     * A full replacement: the old rows are cleared before the new ones are added, and duplicates
     * stay as separate rows.
     */
    public void setData(ArrayList<PresentGiftBean> data) {
        teaProductList.clear();
        teaProductList.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teaProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return teaProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes if the data is replaced in a different order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Uses the item_allfrag layout and its view ids, the same ones AllFragAdapter uses, so
            // a change to that layout affects both lists.
            convertView = View.inflate(mContext, R.layout.item_allfrag, null);

            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_allfrag_name);
            holder.tv_lihe = (TextView) convertView.findViewById(R.id.tv_allfrag_lihe);
            holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_allfrag_guige);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_allfrag_time);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_allfrag_info);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_renlin);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PresentGiftBean presentGift = teaProductList.get(position);
        int finishWayValue = presentGift.getFinishWayValue();
        // A value of 1 shows a received or not-received label. Any other value, 3 among them, hides it
        // while keeping its space.
        if(finishWayValue==1){
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setBackgroundResource(presentGift.isReceiveBy()?R.drawable.lable_already:R.drawable.lable_not_receive);
        }else{
            holder.iv_icon.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setText(new StringBuilder().append(presentGift.getUserName()));
        holder.tv_lihe.setText(new StringBuilder().append(presentGift.getSpecification().getSpecificationName()));
        int weight = presentGift.getSpecification().getWeight();
        int amount = presentGift.getAmount();
        // For weight 500 and amount 3 this sets the text "500g*3".
        holder.tv_guige.setText(new StringBuilder().append(weight).append("g*").append(amount));
        holder.tv_time.setText(new StringBuilder().append(presentGift.getTime()));
        holder.tv_info.setText(new StringBuilder().append(presentGift.getFinishWayContent()));

        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_lihe;
        TextView tv_guige;
        TextView tv_time;
        TextView tv_info;
        ImageView iv_icon;
    }

}
