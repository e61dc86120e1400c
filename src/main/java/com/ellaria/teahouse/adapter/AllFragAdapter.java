/*
 * Feeds a list view with one row per PrivateTeaProduct, filling the item_allfrag layout with the
 * user name, specification name, a weight-by-amount line, the time and the finish-way content,
 * plus a label image. setData replaces the adapter's own list contents and asks for a redraw, and
 * getView then reads rows by position from that list. Rows are recycled through a ViewHolder kept
 * in the view's tag, so every field, including the label's visibility, is set again on each bind.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.PrivateTeaProduct;

import java.util.ArrayList;

public class AllFragAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter: setData copies into it instead of keeping the caller's list, so later
     * changes to the caller's list are not shown until setData runs again.
     */
    ArrayList<PrivateTeaProduct> teaProductList = new ArrayList<PrivateTeaProduct>();

    public AllFragAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clearing before addAll makes this a full replacement, and duplicate entries in data stay as
     * separate rows.
     */
    public void setData(ArrayList<PrivateTeaProduct> data) {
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
        // The row position doubles as the id, so ids do not stay with an item across setData
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflating and view lookups happen only for a fresh row; a recycled row already carries
        // its holder from the setTag call below.
        if (convertView == null) {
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
        PrivateTeaProduct privateTeaProduct =teaProductList.get(position);
        int finishWayValue = privateTeaProduct.getFinishWayValue();
        // A value of 1 shows a received or not-received label. Any other value, 3 among them, hides it
        // but keeps its space.
        if(finishWayValue==1){
            holder.iv_icon.setVisibility(View.VISIBLE);
            holder.iv_icon.setBackgroundResource(privateTeaProduct.isReceiveBy()?R.drawable.lable_already:R.drawable.lable_not_receive);
        }else{
            holder.iv_icon.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setText(new StringBuilder().append(privateTeaProduct.getUserName()));
        holder.tv_lihe.setText(new StringBuilder().append(privateTeaProduct.getSpecification().getSpecificationName()));
        int weight = privateTeaProduct.getSpecification().getWeight();
        int amount = privateTeaProduct.getAmount();
        // For weight 250 and amount 2 this builds the text "250g*2".
        holder.tv_guige.setText(new StringBuilder().append(weight).append("g*").append(amount));
        holder.tv_time.setText(new StringBuilder().append(privateTeaProduct.getTime()));
        holder.tv_info.setText(new StringBuilder().append(privateTeaProduct.getFinishWayContent()));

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
