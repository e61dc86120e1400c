/*
 * Hosts three gift-list tabs in a ViewPager. Three tab labels switch pages on click, and of three
 * indicator images only the selected page's one is visible. The store card id from the launching
 * intent is kept and returned by getId. A static instance points at the live activity from
 * onCreate until its own onDestroy, and GiftListDetailActivity checks it to decide whether to
 * start this screen anew.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.MyAdapter;
import com.ellaria.teahouse.fragment.GiftAllFragment;
import com.ellaria.teahouse.fragment.GiftGiveFragment;
import com.ellaria.teahouse.fragment.GiftMyselfFragment;

public class GiftListDetailFrag extends BaseActivity implements View.OnClickListener{
	private MyAdapter myAdapter;
	private TextView tv_all_gift;
	private TextView tv_unactive_gift;
	private TextView tv_active_gift;
	private ImageView gift_first;
	private ImageView gift_second;
	private ImageView gift_third;
	private ViewPager viewPager;
	private TabFragmentPagerAdapter adapter;
	/**
	 * A third of the screen width, set in initView and copied by MyOnPageChangeListener.
	 */
	private int offset = 0;
	private int currIndex = 0;
	private int bmWidth;
	private int offSet;
	private int currentItem;
	private Bitmap cursor;
	private Matrix matrix = new Matrix();
	private Animation animation;
	private Fragment fr = null;
	private int teaStoreCardId;
	/**
	 * Set in onCreate, and cleared in onDestroy only while it still refers to this activity.
	 */
	public static GiftListDetailFrag instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent inten = getIntent();
	    teaStoreCardId = inten.getIntExtra("teaStoreCardId", 0);
		setContentView(R.layout.frag_gift_detail);
		initTitle();
		instance = this;
		initView();
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// A 1080-pixel-wide screen gives offset 360.
		offset=screenW/3;
		tv_all_gift = (TextView) findViewById(R.id.tv_all_gift);
		tv_unactive_gift = (TextView) findViewById(R.id.tv_unactive_gift);
		tv_active_gift = (TextView) findViewById(R.id.tv_active_gift);
		tv_all_gift.setOnClickListener(this);
		tv_unactive_gift.setOnClickListener(this);
		tv_active_gift.setOnClickListener(this);
		gift_first = (ImageView) findViewById(R.id.gift_first);
		gift_second = (ImageView) findViewById(R.id.gift_second);
		gift_third = (ImageView) findViewById(R.id.gift_third);
		viewPager = (ViewPager) findViewById(R.id.view_pager_gift);
		adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// The page listener is attached only after this, so it gets no call for the initial page
		// 0.
		viewPager.setCurrentItem(0, true);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_all_gift:
			viewPager.setCurrentItem(0);
			break;

		case R.id.tv_unactive_gift:
			viewPager.setCurrentItem(1);
			break;

		case R.id.tv_active_gift:
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	}
	private void initTitle(){
		setTitle("礼品明细单");

		TextView tvLeft = new TextView(getApplicationContext());
		tvLeft.setText("返回");
		tvLeft.setTextSize(15);
		tvLeft.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable= getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvLeft.setCompoundDrawables(drawable, null, null, null);
		tvLeft.setGravity(Gravity.CENTER);
		addLeftTitleButton(tvLeft, TAG_BACK);
	}
	/**
	 * getItem is called when a page's fragment has to be created.
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public Fragment getItem(int arg0) {
			switch (arg0%3) {
			case 0:
				if(null==fr||!(fr instanceof GiftAllFragment)){
					fr = new GiftAllFragment();
				}
				break;
			case 1:
				if(null==fr||!(fr instanceof GiftMyselfFragment)){
					fr = new GiftMyselfFragment();					
				}
				break;
			case 2:
				if(null==fr||!(fr instanceof GiftGiveFragment)){
					fr = new GiftGiveFragment();					
				}
				break;
			default:
				break;
			}
			
			return fr;
		}

		@Override
		public int getCount() {
			return 3;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Copy of offset, taken when the listener is built after initView has set it.
		 */
		int one;

		public MyOnPageChangeListener() {
			one = offset;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			currIndex = arg0%3;
			switch (currIndex) {
			case 0:
				gift_first.setVisibility(View.VISIBLE);
				gift_second.setVisibility(View.INVISIBLE);
				gift_third.setVisibility(View.INVISIBLE);
				break;
			case 1:
				gift_second.setVisibility(View.VISIBLE);
				gift_first.setVisibility(View.INVISIBLE);
				gift_third.setVisibility(View.INVISIBLE);
				break;
			case 2:
				gift_third.setVisibility(View.VISIBLE);
				gift_second.setVisibility(View.INVISIBLE);
				gift_first.setVisibility(View.INVISIBLE);
				break;
			}

		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps an older activity's late onDestroy from clearing the reference to a newer one.
		if (instance == this) {
			instance = null;
		}
	}
	/**
	 * Store card id from the teaStoreCardId extra, 0 when missing.
	 */
	public int getId(){
		return teaStoreCardId;
	}
}
