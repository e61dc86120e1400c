/*
 * Shows the signed-in user's tea houses, fetched with status 0, as two lists built at run time
 * inside one LinearLayout: not-yet-active houses first, then active ones. The view is inflated
 * once and cached; the first inflation registers a broadcast receiver and either fetches or, when
 * logged out, opens the login screen. Refreshes come from a placeholder tap, the active list's
 * refresh control, a pull-down past 150 px or a PrivateHouseActiveAct.ActiveAction broadcast; each
 * goes through getData, which shows the spinner, and houseAdapter rebuilds both lists from the
 * result. Tapping a row opens PrivateUnActiveHouseAct or PrivateHouseCustomizeAct with that row's
 * item, and a separate row opens TeaHouseGivedAct.
 */
package com.ellaria.teahouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.LoginActivity;
import com.ellaria.teahouse.PrivateHouseActiveAct;
import com.ellaria.teahouse.PrivateHouseCustomizeAct;
import com.ellaria.teahouse.PrivateUnActiveHouseAct;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.TeaHouseGivedAct;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.ActiveHouseListBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.view.TeaHouseListview;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

public class TeaHouseAllFrag extends Fragment implements OnClickListener {
	/**
	 * Intent extra key under which a tapped item from the not-yet-active list is passed to
	 * PrivateUnActiveHouseAct.
	 */
	public static String CARDID="cardId";
	private View view;
	/**
	 * Container that receives the list views created for each result; it is emptied before every
	 * rebuild.
	 */
	private LinearLayout ll_tea_house_active;
	private ScrollView sc_tea_house_all;
	private TextView tv_tea_house_no_data;
	private RefreshReceiver myReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once per fragment instance, so the receiver registration and the first fetch or
		// login redirect happen only on the first call.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_teahouse_all, null);
			initView(view);
			receiverRegist();
			// Unlike TeaHouseActiveFrag, a logged-out user is sent straight to LoginActivity here,
			// besides getting the login placeholder set by initView.
			if (!CommonUtil.isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				getData();
			}			

		}
		// 因为共用一个Fragment视图，所以当前这个视图已被加载到Activity中，必须先清除后再加入Activity
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * Shows the spinner itself, so the callers in this class don't; the status 0 fetch reports
	 * back through houseAdapter.
	 */
	private void getData() {
		MyProgressDialog.show(getActivity());
		WebGetData
				.getWebGetData()
				.getMyTeaHouseByStatus(
						0, houseAdapter).execute();

	}

	/**
	 * A null result changes nothing on screen, and an error shows the message and the no-data
	 * placeholder. Otherwise the container is cleared and refilled, so repeated refreshes replace
	 * the lists instead of stacking copies.
	 */
	private LongTimeTaskAdapter<ActiveHouseListBean> houseAdapter=new LongTimeTaskAdapter<ActiveHouseListBean>() {
		@Override
		public void OnComplete(ActiveHouseListBean... result) {
			MyProgressDialog.cancle();
			if (result[0] != null) {
				if(result[0].getErrors()!=null){
					MyToast.showToast(result[0].getErrors());
					sc_tea_house_all.setVisibility(View.GONE);
					tv_tea_house_no_data.setVisibility(View.VISIBLE);
					tv_tea_house_no_data.setText("暂无数据");	
				}else{						  
						  ll_tea_house_active.removeAllViews();
						  final ArrayList<ActiveHouseList> activeList=result[0].getActiveList();
						  final ArrayList<ActiveHouseList> noActiveList=result[0].getNoActiveList();			  
						  // The placeholder is shown only when both lists are empty; one non-empty
						  // list is enough to show the scroll view.
						  if(activeList.size()==0&&noActiveList.size()==0){
							  sc_tea_house_all.setVisibility(View.GONE);
							  tv_tea_house_no_data.setVisibility(View.VISIBLE);
							  tv_tea_house_no_data.setText("暂无数据");						
							}else{
								 sc_tea_house_all.setVisibility(View.VISIBLE);
								 tv_tea_house_no_data.setVisibility(View.GONE);					  
								}
						// The not-yet-active list is added first so it appears above the active
						// list; an empty list adds no view at all.
						if(noActiveList!=null&&noActiveList.size()>0){
								  TeaHouseListview noActivelistView=new TeaHouseListview(getActivity());
								  noActivelistView.setData(noActiveList, new ListItemOnclickLisener() {
										
										@Override
										public void onclick(int position) {						
	                                        Intent intent=new Intent(getActivity(),PrivateUnActiveHouseAct.class);
	                                        // The item comes from this result's list, so a tap at
	                                        // position 0 passes its first entry.
	                                        intent.putExtra(CARDID, noActiveList.get(position));
	                                        startActivity(intent);
										}
									},false);
										ll_tea_house_active.addView(noActivelistView);	
										noActivelistView.setFocusable(false);
							    }
							
						    if(activeList!=null&&activeList.size()>0){
							     TeaHouseListview activelistView=new TeaHouseListview(getActivity());
							    activelistView.setData(activeList, new ListItemOnclickLisener() {
								
								@Override
								public void onclick(int position) {						
                                     Intent intent=new Intent(getActivity(),PrivateHouseCustomizeAct.class);
                                     // Uses the same extra key as TeaHouseActiveFrag for the same
                                     // target activity.
                                     intent.putExtra(TeaHouseActiveFrag.TEASTORE, activeList.get(position));
                                     startActivity(intent);
								}
							},true);
							    // Only the active list gets a refresh control; it calls getData,
							    // which shows the spinner.
							    activelistView.RefreshData(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									getData();	
									
								}
							});
							    ll_tea_house_active.addView(activelistView);	
							    activelistView.setFocusable(false);
							   }
							
							    sc_tea_house_all.smoothScrollTo(0, 20);
					
				}
				
			}
		}
		
		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
			
		}
	};

	/**
	 * Binds the views, makes the given-houses row and the placeholder clickable, attaches the
	 * pull-down listener and, when logged out, swaps the list for the login prompt.
	 */
	private void initView(View view) {
		ll_tea_house_active = (LinearLayout) view
				.findViewById(R.id.ll_tea_house_active);
		view.findViewById(R.id.rl_tea_house_gived).setOnClickListener(this);
		tv_tea_house_no_data = (TextView) view
				.findViewById(R.id.tv_tea_house_no_data);
		sc_tea_house_all = (ScrollView) view
				.findViewById(R.id.sc_tea_house_all);
		sc_tea_house_all.setOnTouchListener(new TouchListenerImpl());
		tv_tea_house_no_data.setOnClickListener(this);		
		if (!CommonUtil.isLogin()) {
			sc_tea_house_all.setVisibility(View.GONE);
			tv_tea_house_no_data.setVisibility(View.VISIBLE);
			tv_tea_house_no_data.setText("请登录");
		}

	}

	/**
	 * The given-houses row opens TeaHouseGivedAct. The placeholder opens the login screen when
	 * logged out and otherwise retries the fetch.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_tea_house_gived) {
			startActivity(new Intent(getActivity(), TeaHouseGivedAct.class));
		}else if(v.getId()==R.id.tv_tea_house_no_data){
		      if (!CommonUtil.isLogin()) {
			      startActivity(new Intent(getActivity(),LoginActivity.class));
		      }else{
		    	  getData();
		      }
		}

	}


     /**
      * Registers for the same broadcast action as TeaHouseActiveFrag, so one ActiveAction
      * broadcast refreshes both tabs while each has its receiver registered.
      */
     private void receiverRegist() {
		 myReceiver = new RefreshReceiver();
		 IntentFilter intentFilter = new IntentFilter(PrivateHouseActiveAct.ActiveAction);
		 getActivity().registerReceiver( myReceiver, intentFilter ); 
	 }



     @Override
     public void onDestroy() {
    	 super.onDestroy();
    	 // Releases the receiver from the activity that registered it in receiverRegist.
    	 getActivity().unregisterReceiver(myReceiver);
     }
	 class RefreshReceiver extends BroadcastReceiver {
		 
			@Override
			public void onReceive(Context context, Intent intent) {
				// getData shows the spinner, so a broadcast refresh is visible here, unlike in
				// TeaHouseActiveFrag.
				getData();
				
			}
	  }	


	/**
	 * Uses the same pull-down rule as TeaHouseActiveFrag: at the top of the scroll view, a release
	 * more than 150 px below the touch-down point refetches, e.g. down at 50 and up at 210 gives
	 * 160.
	 */
	private class TouchListenerImpl implements OnTouchListener {

		float y_touch;
		float y_up;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				y_touch = event.getY();

				break;
			case MotionEvent.ACTION_MOVE:

				break;
			case MotionEvent.ACTION_UP:
				y_up = event.getY();
				int scrollY = v.getScrollY();
				int height = v.getHeight();
				int scrollViewMeasuredHeight = sc_tea_house_all.getChildAt(0)
						.getMeasuredHeight();
				// 位于顶部且向下拉动超过150像素时刷新
				if ((scrollY == 0) && (y_up - y_touch > 150)) {	
					getData();
				}
				break;
			}
			// Leaving the event unconsumed keeps normal scrolling.
			return false;
		}
	}




}
