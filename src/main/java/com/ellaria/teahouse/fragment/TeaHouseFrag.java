/*
 * Hosts a three-page ViewPager whose pages are TeaHouseAllFrag, TeaHouseUnActiveFrag and
 * TeaHouseActiveFrag at indexes 0, 1 and 2. Tapping one of the three tab titles moves the pager to
 * its page. Each page change shows the matching cursor image under the tabs and hides the other
 * two. The view is inflated once and cached, so initView and the adapter set-up run once per
 * fragment instance.
 */
package com.ellaria.teahouse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.R;

public class TeaHouseFrag extends Fragment implements OnClickListener {

	private View view;
	private ImageView imagCursorFirst;
	private ImageView imagCursorSecond;
	private ImageView imagCursorThird;
	/**
	 * A third of the screen width in pixels, e.g. 360 on a screen 1080 pixels wide; set in
	 * initView.
	 */
	private int offset = 0;
    /**
     * Index of the selected page, 0 to 2, updated by the page change listener.
     */
    private int currIndex = 0;	
    private TextView tv_all_house;
    private TextView tv_unactive_house;
    private TextView tv_active_house;
    private ViewPager viewPager;
    /**
     * Last fragment made by getItem, shared across all positions; it is reused only when the next
     * request asks for the same type again.
     */
    private Fragment fr = null;
    private TabFragmentPagerAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.frag_tea_house, null);
			initView(view);

		}
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void initView(View view) {
		imagCursorFirst = (ImageView) view.findViewById(R.id.cursor_first);
		imagCursorSecond = (ImageView) view.findViewById(R.id.cursor_second);
		imagCursorThird = (ImageView) view.findViewById(R.id.cursor_third);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = screenW / 3;
		tv_all_house=(TextView) view.findViewById(R.id.tv_all_house);
		tv_unactive_house=(TextView) view.findViewById(R.id.tv_unactive_house);
		tv_active_house=(TextView) view.findViewById(R.id.tv_active_house);
		tv_all_house.setOnClickListener(this);
		tv_unactive_house.setOnClickListener(this);
		tv_active_house.setOnClickListener(this);
		viewPager = (ViewPager) view.findViewById(R.id.view_pager_house);
		// The child fragment manager makes the tab fragments belong to this fragment rather than
		// to the activity.
		adapter = new TabFragmentPagerAdapter(getChildFragmentManager());		
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0,true);
		// The listener is attached after page 0 is selected, so that first selection does not pass
		// through it and the starting cursor state comes from the layout.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());		
	}

	@Override
	public void onClick(View v) {
		  // Tab ids map to page indexes 0, 1 and 2; the page change listener then moves the
		  // cursor.
		  switch (v.getId()) {
	        case R.id.tv_all_house:
	        	viewPager.setCurrentItem(0);
	            break;
	        case R.id.tv_unactive_house:
	        	viewPager.setCurrentItem(1);
	            break;
	        case R.id.tv_active_house:
	        	viewPager.setCurrentItem(2);
	            break;
	        default :
	        	break;
		  
	       }

	}
	 public class MyOnPageChangeListener implements OnPageChangeListener {

		 
			int one = offset;
			@Override
			public void onPageScrollStateChanged(int arg0) {	
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {				
				// With getCount returning 3 the index is already 0 to 2, so the modulo leaves it
				// unchanged, e.g. 2 % 3 = 2.
				currIndex = index%3;
				switch (currIndex) {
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


	 /**
	  * FragmentPagerAdapter asks getItem only for positions that have no fragment yet and keeps
	  * the returned fragments in the child manager, so each page's fragment is normally created
	  * once.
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
		    public Fragment getItem(int position) {
		    	int sw=position%3;
		        switch (sw) {
		            case 0:
		            // A new instance is made unless fr already holds this type; e.g. getItem(0)
		            // then getItem(1) creates a TeaHouseUnActiveFrag, and fr no longer points at
		            // the TeaHouseAllFrag.
		            if (fr == null || !(fr instanceof TeaHouseAllFrag)) {
						fr = new TeaHouseAllFrag();						
					}
		            break;
		            case 1:
		            if (fr == null || !(fr instanceof TeaHouseUnActiveFrag)) {
						fr = new TeaHouseUnActiveFrag();						
					}
		            break;
		            case 2:
		            if (fr == null || !(fr instanceof TeaHouseActiveFrag)) {
						fr = new TeaHouseActiveFrag();						
					}
		            break;		  
		        }
		        return fr;
		    }
		    @Override
		    public int getCount() {
		        return 3;
		    }



		}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}
		


}
