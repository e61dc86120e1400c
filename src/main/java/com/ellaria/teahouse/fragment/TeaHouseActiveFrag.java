/*
 * Shows the signed-in user's tea houses, fetched with status 2, in a TeaHouseListview inside a
 * scroll view. A placeholder text replaces the list when the user is logged out, when the fetch
 * reports errors or when the list is empty. The view is inflated once and cached, and that first
 * inflation registers a broadcast receiver and, when logged in, starts the first fetch. Refreshes
 * come from a placeholder tap, the list's refresh control, a pull-down past 150 px or a
 * PrivateHouseActiveAct.ActiveAction broadcast; each calls getData, and the result arrives in
 * houseAdapter, which dismisses the progress dialog and switches between list and placeholder.
 * Tapping a row opens PrivateHouseCustomizeAct with that row's item.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.LoginActivity;
import com.ellaria.teahouse.PrivateHouseActiveAct;
import com.ellaria.teahouse.PrivateHouseCustomizeAct;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.ActiveHouseListBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.view.TeaHouseListview;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

public class TeaHouseActiveFrag extends Fragment implements OnClickListener {
	/**
	 * Intent extra key under which the tapped ActiveHouseList item is passed to
	 * PrivateHouseCustomizeAct; TeaHouseAllFrag uses the same key for its active list.
	 */
	public static String TEASTORE="TEASTORE";
	private View view;
	private TeaHouseListview lv_tea_house_active;
	private ScrollView sc_tea_house_active;
	private TextView tv_tea_house_no_data;
	private ArrayList<ActiveHouseList> activeList;
	/**
	 * Registered on the host activity on first inflation and unregistered in onDestroy, so one
	 * registration spans the fragment's life.
	 */
	private RefreshReceiver myReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built only once per fragment instance and later calls reuse it, so the
		// receiver is registered and the first fetch made only once, not each time the view is
		// requested again.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_teahouse_active, null);
			initView(view);
			receiverRegist();
			 // When logged out no fetch is made; initView has already put up the login
			 // placeholder.
			 if (CommonUtil.isLogin()) {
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
	 * Starts the asynchronous fetch with status 2, and the result or error comes back through
	 * houseAdapter. This method shows no spinner, so callers that want one show MyProgressDialog
	 * before calling.
	 */
	private void getData() {
		WebGetData
				.getWebGetData()
				.getMyTeaHouseByStatus(
						2,houseAdapter).execute();
			
	}

	/**
	 * Handles the fetch result. A null result leaves the screen as it was. An error message or an
	 * empty list shows the no-data placeholder, and otherwise the list is filled and shown.
	 */
	private LongTimeTaskAdapter<ActiveHouseListBean> houseAdapter=new LongTimeTaskAdapter<ActiveHouseListBean>() {
		@Override
		public void OnComplete(ActiveHouseListBean... result) {
			MyProgressDialog.cancle();
			if (result[0] != null) {
				if(result[0].getErrors()!=null){
					MyToast.showToast(result[0].getErrors());
					sc_tea_house_active.setVisibility(View.GONE);
					tv_tea_house_no_data.setVisibility(View.VISIBLE);
					tv_tea_house_no_data.setText("暂无数据");	
				}else{
				  // This local list is the one captured by the row click listener, so a tap at
				  // position 3 opens the fourth item of this result.
				  final ArrayList<ActiveHouseList> activeList=result[0].getActiveList();
				  if(activeList.size()==0){
					  sc_tea_house_active.setVisibility(View.GONE);
					  tv_tea_house_no_data.setVisibility(View.VISIBLE);
					  tv_tea_house_no_data.setText("暂无数据");						
					}else{
						 sc_tea_house_active.setVisibility(View.VISIBLE);
						 tv_tea_house_no_data.setVisibility(View.GONE);					  
						  lv_tea_house_active.setData(activeList, new ListItemOnclickLisener() {
							
							@Override
							public void onclick(int position) {						
                               Intent intent=new Intent(getActivity(),PrivateHouseCustomizeAct.class);
                               intent.putExtra(TEASTORE, activeList.get(position));
                               startActivity(intent);
							}
						},true);
						  // The listener handed to RefreshData shows the spinner and fetches
						  // again, and the new result rebinds the list.
						  lv_tea_house_active.RefreshData(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								MyProgressDialog.show(getActivity());
								getData();								
							}
						});
						  sc_tea_house_active.smoothScrollTo(0, 20);
						  lv_tea_house_active.setFocusable(false);
						}
						 
				}
					
					
				}
				
			
		}
		
		// On failure the dialog is dismissed and the message shown. Whatever list or placeholder was
		// showing stays.
		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
			
		}
	};

	/**
	 * Binds the views, hooks the pull-down touch listener on the scroll view and makes the
	 * placeholder tappable; when logged out it hides the list and shows the login prompt in the
	 * placeholder.
	 */
	private void initView(View view) {
		lv_tea_house_active = (TeaHouseListview) view
				.findViewById(R.id.lv_tea_house_active);
		lv_tea_house_active.setTeaHouseNameVisible(false);
			sc_tea_house_active = (ScrollView) view
				.findViewById(R.id.sc_tea_house_active);
		sc_tea_house_active.setOnTouchListener(new TouchListenerImpl());
		tv_tea_house_no_data = (TextView) view
				.findViewById(R.id.tv_tea_house_no_data);
		tv_tea_house_no_data.setOnClickListener(this);		
		if (!CommonUtil.isLogin()) {
			sc_tea_house_active.setVisibility(View.GONE);
			tv_tea_house_no_data.setVisibility(View.VISIBLE);
			tv_tea_house_no_data.setText("请登录");
		}
		
		

	}
     /**
      * Listens on the host activity for PrivateHouseActiveAct.ActiveAction, and each such
      * broadcast triggers a refetch.
      */
     private void receiverRegist() {
		 myReceiver = new RefreshReceiver();
		 IntentFilter intentFilter = new IntentFilter(PrivateHouseActiveAct.ActiveAction);
		 getActivity().registerReceiver( myReceiver, intentFilter ); 
	 }



     @Override
     public void onDestroy() {
    	 super.onDestroy();
    	 // Releases the receiver from the same activity that registered it in receiverRegist, so
    	 // broadcasts stop reaching this fragment once it is destroyed.
    	 getActivity().unregisterReceiver(myReceiver);
     }


	 @Override
	 public void onClick(View v) {
		 // The placeholder doubles as a button: when logged out it opens the login screen, and
		 // when logged in it retries the fetch with the spinner shown.
		 if(v.getId()==R.id.tv_tea_house_no_data){
		      if (!CommonUtil.isLogin()) {
			      startActivity(new Intent(getActivity(),LoginActivity.class));
		      }else{
		    	  MyProgressDialog.show(getActivity());
		    	  getData();
		      }
		 }
		 
	 }
	 class RefreshReceiver extends BroadcastReceiver {
			 
			@Override
			public void onReceive(Context context, Intent intent) {
				// Refetches without showing the spinner first; houseAdapter still cancels the
				// dialog when the result arrives.
				getData();
				
			}
	  }	
		 
	/**
	 * Pull-down detector on the scroll view: it remembers where the finger went down and on
	 * release compares the two y positions.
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
					int scrollViewMeasuredHeight = sc_tea_house_active.getChildAt(0)
							.getMeasuredHeight();
					// 位于顶部且向下拉动超过150像素时刷新
					if ((scrollY == 0) && (y_up - y_touch > 150)) {	
						MyProgressDialog.show(getActivity());
						getData();
					}
					break;
				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		}




}
