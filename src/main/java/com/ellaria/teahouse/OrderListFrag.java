/*
 * Activity with three order tabs over a ViewPager holding AllOrderFragment, UnPayOrderFragment and
 * PayOrderFragment at positions 0, 1 and 2. Tapping a tab label only moves the pager. The page
 * change listener then shows the matching underline image and hides the other two, so label taps
 * and swipes update the underline the same way. The adapter builds page fragments through the
 * shared field fr.
 */
package com.ellaria.teahouse;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.MyAdapter;
import com.ellaria.teahouse.fragment.AllOrderFragment;
import com.ellaria.teahouse.fragment.PayOrderFragment;
import com.ellaria.teahouse.fragment.UnPayOrderFragment;

/**
 * 订单列表页
 */
public class OrderListFrag extends BaseActivity implements OnClickListener {

	private MyAdapter myAdapter;
	private ViewPager viewPager;
	private int offset = 0;
	private int currIndex = 0;
	private int bmWidth;
	private int offSet;
	private ImageView order_first;
	private ImageView order_second;
	private ImageView order_third;
	private ImageView iv_order_list_back;
	private TextView tv_all_order;
	private TextView tv_unactive_order;
	private TextView tv_active_order;
	private TabFragmentPagerAdapter adapter;
	private Matrix matrix = new Matrix();
	private Animation animation;
	private Fragment fr = null;
	private ImageView imageView;
	private int currentItem;
	private Bitmap cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_order_list);
		initView();
		initTitle();
	}

	private void initTitle() {
		setTitle("订单", Color.WHITE);
		addLeftTitleButton(R.drawable.icon_back, TAG_BACK);

	}

	private void initView() {
		/** 下划线 */
		order_first = (ImageView) findViewById(R.id.order_first);
		order_second = (ImageView) findViewById(R.id.order_second);
		order_third = (ImageView) findViewById(R.id.order_third);
		/** 获取屏幕宽度 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// One tab spans a third of the screen, so a width of 1080 px gives 360. This must be set
		// before the listener below is built, because that listener copies offset when it is
		// constructed.
		offset = screenW / 3;
		tv_all_order = (TextView) findViewById(R.id.tv_all_order);
		tv_unactive_order = (TextView) findViewById(R.id.tv_unactive_order);
		tv_active_order = (TextView) findViewById(R.id.tv_active_order);

		tv_all_order.setOnClickListener(this);
		tv_unactive_order.setOnClickListener(this);
		tv_active_order.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager_order);
		adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0, true);
		/** 设置缓存上限 */
		viewPager.setOffscreenPageLimit(0);
		// The listener is attached after setCurrentItem(0), so the first underline's state comes
		// from the layout and not from this listener.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onClick(View v) {
		// Only the pager position changes here, and the underline follows through onPageSelected.
		// Tapping the tab already shown changes nothing.
		int index = 0;
		switch (v.getId()) {
		case R.id.tv_all_order:
			index = 0;
			viewPager.setCurrentItem(index);
			break;
		case R.id.tv_unactive_order:
			index = 1;
			viewPager.setCurrentItem(index);
			break;
		case R.id.tv_active_order:
			index = 2;
			viewPager.setCurrentItem(index);
			break;
		}
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {
		/**
		 * Holds the one-third screen width captured when the listener is constructed.
		 */
		int one = offset;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// getCount is 3, so position runs from 0 to 2 and the modulo leaves it unchanged. For
			// example, position 2 shows only order_third.
			currIndex = position % 3;
			switch (currIndex) {
			case 0:
				order_first.setVisibility(View.VISIBLE);
				order_second.setVisibility(View.INVISIBLE);
				order_third.setVisibility(View.INVISIBLE);
				break;
			case 1:
				order_second.setVisibility(View.VISIBLE);
				order_first.setVisibility(View.INVISIBLE);
				order_third.setVisibility(View.INVISIBLE);
				break;
			case 2:
				order_third.setVisibility(View.VISIBLE);
				order_second.setVisibility(View.INVISIBLE);
				order_first.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

		/**
		 * pageIndex uses the same 0 to 2 mapping, and fr is reused only when it already holds the
		 * requested type. Example: getItem(0) with fr null creates an AllOrderFragment. A
		 * following getItem(1) finds that this is not an UnPayOrderFragment, so it creates one and
		 * overwrites fr. FragmentPagerAdapter calls getItem only when its FragmentManager has no
		 * fragment for that position.
		 */
		@Override
		public Fragment getItem(int position) {
			int pageIndex = position % 3;
			switch (pageIndex) {
			case 0:
				if (fr == null || !(fr instanceof AllOrderFragment)) {
					fr = new AllOrderFragment();
				}
				break;
			case 1:
				if (fr == null || !(fr instanceof UnPayOrderFragment)) {
					fr = new UnPayOrderFragment();
				}
				break;
			case 2:
				if (fr == null || !(fr instanceof PayOrderFragment)) {
					fr = new PayOrderFragment();
				}
				break;

			}
			return fr;
		}

		@Override
		public int getCount() {
			// There are three fixed pages, matching the three tab labels and the three underline
			// images.
			return 3;
		}
	}

}
