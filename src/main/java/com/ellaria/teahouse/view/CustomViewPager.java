/*
 * Turns a list of image URLs into a paged banner whose counter label follows the selected page.
 * Once roll() runs, it advances itself on a Handler until it is detached from its window.
 * initImageUrlList has to come before roll(), because the roll task reads the adapter's count.
 */
package com.ellaria.teahouse.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每页一张图，翻页时计数显示"第几张/总数"，roll()后每3秒自动翻到下一张，最后一张后回到第一张。
 */
public class CustomViewPager extends ViewPager {
	private static final int TIME = 3000;
	private TextView tv_count;
	private Handler handler = new Handler();
	private Runnable rollRunnable = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter().getCount();
			if (count > 0) {
				// The modulo wraps from the last page to the first: with 4 pages, page 3 moves to
				// (3 + 1) % 4 = 0.
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			// Reposts itself, so the loop continues until its callbacks are removed.
			handler.postDelayed(this, TIME);
		}
	};

	public CustomViewPager(Context context, TextView counter) {
		super(context);
		tv_count = counter;
	}

	public void initImageUrlList(final ArrayList<String> urlList) {
		List<View> views = new ArrayList<View>();
		for (String url : urlList) {
			View item = View.inflate(getContext(), R.layout.customviewpager_item, null);
			CmApplication.afinal.display((ImageView) item.findViewById(R.id.iv_customviewpageritem_image), url);
			views.add(item);
		}
		setAdapter(new ViewPagerAdapter(views, null));
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The counter is one-based, so position 0 of 5 shows "1/5". It changes only on
				// page selection, not for the page shown first.
				tv_count.setText((position + 1) + "/" + urlList.size());
			}
		});
	}

	public void roll() {
		// Removing first keeps repeated calls from stacking several loops, which would flip pages
		// more often than every 3 seconds.
		handler.removeCallbacks(rollRunnable);
		handler.postDelayed(rollRunnable, TIME);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Ends the self-reposting loop once the view leaves its window.
		handler.removeCallbacks(rollRunnable);
	}
}
