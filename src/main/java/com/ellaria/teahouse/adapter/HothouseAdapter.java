/*
 * Shows HotTeaStoreList entries in item_hot_house rows with a name, a standard name, a
 * remaining-count line, a price in yuan, a rank label image with its text, and the first picture.
 * setData replaces the list reference and redraws, and getView reads that list by position. Images
 * are loaded through a FinalBitmap instance the adapter creates for itself, and rows are recycled
 * with a ViewHolder kept in the view tag.
 */
package com.ellaria.teahouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.common.CommonUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class HothouseAdapter extends BaseAdapter {

    private Context mcontext;
    private ArrayList<HotTeaStoreList> data = new ArrayList<HotTeaStoreList>();
    /**
     * Created once in the constructor from the given context and used for every row's image.
     */
    private FinalBitmap afinal;

    public HothouseAdapter(Context context) {
        this.mcontext = context;
        this.afinal = FinalBitmap.create(context);
    }

    public void setData(ArrayList<HotTeaStoreList> data) {
        // Keeps the caller's list itself, not a copy; it must not be null, since getCount calls
        // size on it.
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mcontext, R.layout.item_hot_house, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_hot_house_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_hot_house_icon);
            holder.rl_hot = (RelativeLayout) convertView.findViewById(R.id.rl_item_hot_house);
            holder.spec = (TextView) convertView.findViewById(R.id.tv_item_hot_house_spec);
            holder.level = (TextView) convertView.findViewById(R.id.tv_item_hot_house_level);
            holder.price = (TextView) convertView.findViewById(R.id.tv_item_hot_house_price);
            holder.iv_lable = (ImageView)convertView.findViewById(R.id.iv_image_lable);
            holder.limit = (TextView)convertView.findViewById(R.id.tv_item_hot_house_limit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotTeaStoreList item = data.get(position);
        holder.name.setText(item.getName());
        holder.spec.setText(item.getStandardName());
        // For a total amount of 5 this reads "剩余5个庄园".
        holder.limit.setText("剩余"+item.getTotalAmount()+"个庄园");
        // The total price goes through CommonUtil.changeF2Y before the ¥ sign is prefixed, so the
        // price conversion is defined there, not here.
        holder.price.setText("¥"+ CommonUtil.changeF2Y(item.getTotalPrice()));
        // Three rank descriptions each pick a label drawable, and any other text sets none here.
        // getRankDecription must not return null, since equals is called on its result.
        if(item.getRankDecription().equals("天字号")){
            holder.iv_lable.setBackgroundResource(R.drawable.lable_tianzi);
        }else if (item.getRankDecription().equals("道字号")){
            holder.iv_lable.setBackgroundResource(R.drawable.lable_daozi);
        }else if(item.getRankDecription().equals("地字号")){
            holder.iv_lable.setBackgroundResource(R.drawable.lable_dizi);
        }
        // The rank text is shown whatever its value, including values that matched no label.
        holder.level.setText(item.getRankDecription());
        // Only the first picture is loaded. When the list is null or empty, no image is requested
        // and the reused row's image is cleared.
        if(item.getPictures() != null && item.getPictures().size() > 0){
            afinal.display(holder.icon, item.getPictures().get(0).getPicUrl());
        } else {
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView limit;
        RelativeLayout rl_hot;
        ImageView icon;
        TextView name;
        TextView spec;
        TextView level;
        TextView price;
        ImageView iv_lable;
    }
}
