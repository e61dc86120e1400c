/*
 * Pager adapter over a caller-supplied list of ready-made views. Pages are added to and removed
 * from the container as the pager asks. Each page's click reports its position to the listener.
 */
package com.ellaria.teahouse.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellaria.teahouse.ListItemOnclickLisener;

import java.util.List;

/**
 * 每页一个现成的View；点击某页时把页码交给listener（为null时不处理点击）。
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	private ListItemOnclickLisener listener;

	public ViewPagerAdapter(List<View> views, ListItemOnclickLisener listener) {
		this.views = views;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);
		if (listener != null) {
			// The listener is set each time the page is instantiated; the captured position is the
			// page's index in views.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onclick(position);
				}
			});
		}
		// A view can have only one parent, so each entry in views must be a distinct object or
		// addView throws.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaches the view but keeps it in views, so the same object is added again when the page
		// returns.
		container.removeView((View) object);
	}
}
