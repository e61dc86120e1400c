/*
 * Gift box detail screen that reads a UrlBean from the launching intent. It shows the bean's
 * images in an auto-rolling pager with a position counter, along with the specification name and
 * the weight per box. onCreate unpacks the bean before initView, which depends on those fields.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.teahouse.bean.UrlBean;
import com.ellaria.teahouse.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 礼盒详情
 */
public class LiHeDetailAct extends BaseActivity {

    private LinearLayout ll_custom_viewpager_viewpagerll;
    private TextView tv_count;
    private TextView tv_name, tv_guige;
    private List<View> mDotList = new ArrayList<View>();
    private ArrayList<String> urlList;
    private UrlBean urlBean;
    private String specificationName;
    private int extractAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lihedetail);
        Intent intent = getIntent();
        // The extra must be stored under the key urlList as a serializable UrlBean; getExtras is
        // dereferenced directly.
        urlBean = (UrlBean) intent.getExtras().getSerializable("urlList");
        urlList = urlBean.getUrlList();
        specificationName = urlBean.getSpecificationName();
        extractAmount = urlBean.getExtractAmount();
        initTitle();
        initView();
    }

    private void initView() {
        ll_custom_viewpager_viewpagerll = (LinearLayout) findViewById(R.id.ll_custom_viewpager_viewpagerll);
        tv_count = (TextView) findViewById(R.id.tv_count);
        // The counter starts at the first image, so three urls give 1/3; CustomViewPager receives
        // tv_count so it can update the counter while paging.
        tv_count.setText("1/" + urlList.size());
        CustomViewPager customViewPager = new CustomViewPager(this, tv_count);
        customViewPager.initImageUrlList(urlList);
        customViewPager.roll();
        // Clearing the container first leaves the pager as its only child.
        ll_custom_viewpager_viewpagerll.removeAllViews();
        ll_custom_viewpager_viewpagerll.addView(customViewPager);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(specificationName + "");
        tv_guige = (TextView) findViewById(R.id.tv_guige);
        // Shows the amount in grams per box after the label, so 250 is shown as 250g/盒.
        tv_guige.setText("规格：" + extractAmount + "g/盒");
    }

    private void initTitle() {
        // Only a left back button is added here; no title text is set.
        TextView tvLeft = new TextView(getApplicationContext());
        tvLeft.setText("返回");
        tvLeft.setTextSize(15f);
        tvLeft.setTextColor(Color.parseColor("#ffe800"));
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvLeft
                .setCompoundDrawables(drawable, null, null, null);
        tvLeft.setGravity(Gravity.CENTER);
        addLeftTitleButton(tvLeft, TAG_BACK);
    }

}
