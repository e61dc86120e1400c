/*
 * Shows gift box details as three swipeable tabs (all, own use and given), each one a fragment in
 * a ViewPager. Tapping a tab label moves the pager, and the page listener then shows the matching
 * cursor image and hides the other two. The store card id from the launching intent is kept and
 * returned by getId, and the static instance field lets other code reach the live screen.
 */
package com.ellaria.teahouse;

import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.fragment.AllFragment;
import com.ellaria.teahouse.fragment.GiveFragment;
import com.ellaria.teahouse.fragment.MyselfFragment;

/**
 * 订制明细.
 */
public class CustomListActivity extends BaseActivity implements
		View.OnClickListener
{
	/**
	 * Static handle to the latest created instance, set again on every onCreate and cleared when
	 * that instance is destroyed.
	 */
	public static CustomListActivity instance;

	private TextView tv_all, tv_myself, tv_give;
	/**
	 * 滑动条图片
	 */
	private ImageView imagCursorFirst,imagCursorSecond,imagCursorThird;
	private ViewPager viewPager;
	/**
	 * A third of the screen width, e.g. 360 on a 1080-pixel display. It is computed in initView
	 * before the page listener copies it.
	 */
	private int offset = 0;
	/**
	 * Index of the selected page, kept within 0 to 2 because it is taken modulo 3.
	 */
	private int currIndex = 0;
	private int teaStoreCardId;

	/**
	 * The last fragment built by getItem, shared by all three positions. getItem replaces it
	 * whenever a position needs a different class.
	 */
	private Fragment fr = null;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the intent carries no card id.
		teaStoreCardId = getIntent().getIntExtra("teaStoreCardId", 0);
		setContentView(R.layout.act_customlist);
		instance = this;
		initView();
		initTitle();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The identity check keeps an older instance, destroyed after a newer one was created,
		// from wiping the newer handle.
		if (instance == this)
		{
			instance = null;
		}
	}

	private void initView()
	{
		imagCursorFirst = (ImageView) findViewById(R.id.cursor_first);
		imagCursorSecond = (ImageView) findViewById(R.id.cursor_second);
		imagCursorThird = (ImageView) findViewById(R.id.cursor_third);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = screenW / 3;

		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_myself = (TextView) findViewById(R.id.tv_myself);
		tv_give = (TextView) findViewById(R.id.tv_give);
		tv_all.setOnClickListener(this);
		tv_myself.setOnClickListener(this);
		tv_give.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.view_pager_house);
		adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Starts on the all tab. The listener is attached afterwards, so onPageSelected does not
		// set the first cursor state.
		viewPager.setCurrentItem(0, true);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}


	private TabFragmentPagerAdapter adapter;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		/**
		 * Copies offset when the listener is constructed, so later changes to offset do not reach
		 * it.
		 */
		int one = offset;// 两个相邻页面的偏移量

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int arg0)
		{
			currIndex = arg0 % 3;
			switch (currIndex)
			{
				case 0:
					imagCursorFirst.setVisibility(View.VISIBLE);
					imagCursorSecond.setVisibility(View.INVISIBLE);
					imagCursorThird.setVisibility(View.INVISIBLE);
					break;
				case 1:
					imagCursorSecond.setVisibility(View.VISIBLE);
					imagCursorFirst.setVisibility(View.INVISIBLE);
					imagCursorThird.setVisibility(View.INVISIBLE);
					break;
				case 2:
					imagCursorThird.setVisibility(View.VISIBLE);
					imagCursorSecond.setVisibility(View.INVISIBLE);
					imagCursorFirst.setVisibility(View.INVISIBLE);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_all:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_myself:
				viewPager.setCurrentItem(1);
				break;
			case R.id.tv_give:
				viewPager.setCurrentItem(2);
				break;
		}
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter
	{
		public TabFragmentPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object)
		{
			super.setPrimaryItem(container, position, object);

		}

		@Override
		public Fragment getItem(int arg0)
		{
			// Example: getItem(0) stores an AllFragment; getItem(1) finds that fr is not a
			// MyselfFragment and replaces it. Each call therefore returns an instance of its
			// position's class. FragmentPagerAdapter calls this only for positions that have no
			// attached fragment yet.
			switch (arg0 % 3)
			{
				case 0:
					if (fr == null || !(fr instanceof AllFragment))
					{
						fr = new AllFragment();
					}
					break;
				case 1:
					if (fr == null || !(fr instanceof MyselfFragment))
					{
						fr = new MyselfFragment();
					}
					break;
				case 2:
					if (fr == null || !(fr instanceof GiveFragment))
					{
						fr = new GiveFragment();
					}
					break;
			}
			return fr;
		}

		@Override
		public int getCount()
		{
			// Fixed at three, matching the three tab labels and cursor images.
			return 3;
		}
	}

	/** 初始化标题栏 */
	private void initTitle()
	{
		setTitle("订制明细");
		TextView tvLeft = new TextView(getApplicationContext());
		tvLeft.setText("返回");
		tvLeft.setTextSize(15);
		tvLeft.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvLeft.setCompoundDrawables(drawable, null, null, null);
		tvLeft.setGravity(Gravity.CENTER);
		addLeftTitleButton(tvLeft, TAG_BACK);

	}

	/**
	 * Returns the card id read in onCreate, or 0 if none was passed.
	 */
	public int getId()
	{
		return teaStoreCardId;
	}
}
