/*
 * Shows the signed-in user's tea houses returned by getMyTeaHouseByStatus(1, ...), listing the
 * bean's no-active list in a scroll view or showing a single text view with a login or no-data
 * message instead. The root view is inflated once and cached, so the receiver registration and the
 * first load happen only on the first onCreateView. A reload can come from a
 * PrivateHouseActiveAct.ActiveAction broadcast, a tap on the message text, the list's refresh
 * callback, or a downward drag at the top of the scroll view. Each of these calls getData, whose
 * result reaches houseAdapter, and houseAdapter decides which of the two views is visible.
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
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.LoginActivity;
import com.ellaria.teahouse.PrivateHouseActiveAct;
import com.ellaria.teahouse.PrivateUnActiveHouseAct;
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

public class TeaHouseUnActiveFrag extends Fragment implements
		android.view.View.OnClickListener {
	private View view;
	private TeaHouseListview lv_tea_house_unactive;
	private ScrollView sc_tea_house_unactive;
	private TextView tv_tea_house_no_data;

	private RefreshReceiver myReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view field outlives view destruction while the fragment lives, so later calls reuse
		// it instead of inflating and registering the receiver again.
		if (view == null) {
			view = inflater
					.inflate(R.layout.frag_teahouse_unactive, null);
			initView(view);
			receiverRegist();
			if (CommonUtil.isLogin()) {
				getData();
			}
		}
		// A cached view may still be attached to its previous container, and a view that has a
		// parent cannot be returned for adding elsewhere, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	private void getData() {
		// The task reports back through houseAdapter. The progress dialog is shown by the callers
		// that want one, not here.
		WebGetData.getWebGetData().getMyTeaHouseByStatus(1,houseAdapter).execute();
	}
	private void initView(View view) {
		lv_tea_house_unactive = (TeaHouseListview) view
				.findViewById(R.id.lv_tea_house_unactive);

		lv_tea_house_unactive.setTeaHouseNameVisible(false);

		sc_tea_house_unactive = (ScrollView) view
				.findViewById(R.id.sc_tea_house_unactive);
		sc_tea_house_unactive.setOnTouchListener(new TouchListenerImpl());

		tv_tea_house_no_data = (TextView) view
				.findViewById(R.id.tv_tea_house_no_data);
		tv_tea_house_no_data.setOnClickListener(this);

		// Logged-out users see only the prompt text, and onClick sends a tap on it to
		// LoginActivity.
		if (!CommonUtil.isLogin()) {
			sc_tea_house_unactive.setVisibility(View.GONE);
			tv_tea_house_no_data.setVisibility(View.VISIBLE);
			tv_tea_house_no_data.setText("请登录");
		}
	}

	/**
	 * Every path first cancels the progress dialog, even after a broadcast reload that never
	 * showed it. Server error text and an empty no-active list both hide the list and show the
	 * no-data text; otherwise the list is rebuilt.
	 */
	private LongTimeTaskAdapter<ActiveHouseListBean> houseAdapter = new LongTimeTaskAdapter<ActiveHouseListBean>() {
		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
		};
		@Override
		public void OnComplete(ActiveHouseListBean... result) {
			MyProgressDialog.cancle();
			// A null first result leaves the views exactly as they were.
			if (result[0] != null) {
				if (result[0].getErrors() != null) {
					MyToast.showToast(result[0].getErrors());
					sc_tea_house_unactive.setVisibility(View.GONE);
					tv_tea_house_no_data.setVisibility(View.VISIBLE);
					tv_tea_house_no_data.setText("暂无数据");
				} else {
					// Kept final so the item click handler can fetch the tapped entry by its
					// position.
					final ArrayList<ActiveHouseList> noActiveList = result[0].getNoActiveList();
					if (noActiveList.size() == 0) {
						sc_tea_house_unactive.setVisibility(View.GONE);
						tv_tea_house_no_data.setVisibility(View.VISIBLE);
						tv_tea_house_no_data.setText("暂无数据");
					} else {
						sc_tea_house_unactive.setVisibility(View.VISIBLE);
						tv_tea_house_no_data.setVisibility(View.GONE);
						lv_tea_house_unactive.setData(noActiveList, new ListItemOnclickLisener() {
							@Override
							public void onclick(int position) {
								Intent intent = new Intent(getActivity(),PrivateUnActiveHouseAct.class);
								// The selected entry travels under the TeaHouseAllFrag.CARDID key,
								// so PrivateUnActiveHouseAct must read that same key.
								intent.putExtra(TeaHouseAllFrag.CARDID, noActiveList.get(position));
								startActivity(intent);
							}
						}, false);
						lv_tea_house_unactive.RefreshData(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								MyProgressDialog.show(getActivity());
								getData();
							}
						});
						sc_tea_house_unactive.smoothScrollTo(0, 20);
						lv_tea_house_unactive.setFocusable(false);
					}
				}

			}
		}
	};

	private void receiverRegist() {
		myReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter(
				PrivateHouseActiveAct.ActiveAction);
		// The receiver is registered on the host activity, so onDestroy must unregister it from
		// the same activity.
		getActivity().registerReceiver(myReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(myReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tea_house_no_data:
			if (!CommonUtil.isLogin()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				MyProgressDialog.show(getActivity());

				getData();
			}
			break;
		}
	}

	/**
	 * Reloads without showing the progress dialog.
	 */
	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}

	}

	/**
	 * Pull-to-refresh detection: ACTION_DOWN records the start y, and ACTION_UP compares it with
	 * the release y.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		float y_touch;
		float y_up;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				y_touch = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				y_up = event.getY();
				int scrollY = v.getScrollY();
				v.getHeight();
				sc_tea_house_unactive.getChildAt(
						0).getMeasuredHeight();
				// Example: a press at y=100 and a release at y=300 with scrollY 0 gives 200 > 150,
				// so a reload runs. The same drag does nothing once the view is scrolled down at
				// all.
				if (scrollY == 0 && ((y_up - y_touch) > 150)) {// 顶部下拉刷新
					MyProgressDialog.show(getActivity());
					getData();
				}
				break;
			default:
				break;
			}
			// Returning false leaves the touch to the ScrollView, so normal scrolling still works.
			return false;
		}

	}
}
