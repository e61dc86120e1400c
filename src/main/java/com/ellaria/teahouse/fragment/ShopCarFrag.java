/*
 * Shows the shopping cart stored in the local database and lets the user select rows, toggle
 * select-all, switch into a delete mode, and go on to order confirmation. Each getData pass
 * reloads every cart row from CmApplication.db, binds them to ShopCarAdapter, then narrows
 * selectedStore to the adapter's selected rows and recomputes total and count from that subset.
 * The pass runs on every onResume, after deletions and after select-all. A broadcast receiver
 * registered with the cached view deletes the selected rows when ConfirmOrderAct's delete action
 * arrives. isAll and isNone are static, so every instance shares them.
 */
package com.ellaria.teahouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.ConfirmOrderAct;
import com.ellaria.teahouse.LoginActivity;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.adapter.ShopCarAdapter;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.bean.TeaMall;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.view.MyToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCarFrag extends Fragment implements View.OnClickListener {
	/**
	 * Intent extra key under which the selected rows are passed to ConfirmOrderAct.
	 */
	public static String SELECTEDSTORE = "selectedStore";

	private ArrayList<TeaMall> teaList = new ArrayList<TeaMall>();
	private LinearLayout ll_content;
	private RelativeLayout rl_nocontent;
	private View view;
	private ListView lv_shopcar;
	private ShopCarAdapter carAdapter;
	private RelativeLayout rl_topay;
	private ImageView iv_carbotom_chose;
	public static boolean isAll = true;
	public static boolean isNone = false;
	private TextView tv_carbotom_heji;
	private TextView tv_topay_count;
	private int total_count;
	private long totle_fee;
	/**
	 * false means checkout mode, true means delete mode; toggled by the edit label and read by the
	 * pay button.
	 */
	private boolean isEdit ;
	private TextView tv_car_edit;
	private TextView tv_topay;
	/**
	 * Holds all cart rows right after getAllStore and only the selected rows after
	 * getSelectedStore, so its meaning depends on where in a pass a method reads it.
	 */
	private List<HotTeaStoreList> selectedStore = new ArrayList<HotTeaStoreList>();
	private DeleteCarReceiver deleteCarReceiver;
	private TextView tv_shopcar_no_data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflation and receiver registration happen together on first creation, so each instance
		// registers its receiver once.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_shop_car, null);
			initView(view);
			receiverRegist();
		}

		// 把缓存的view从父容器中移除
		ViewGroup parent = (ViewGroup) view.getParent();

		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing here makes the cart match the database whenever the fragment returns to the
		// foreground.
		getData();
	}

	private void receiverRegist() {
		deleteCarReceiver = new DeleteCarReceiver();
		IntentFilter intentFilter = new IntentFilter(ConfirmOrderAct.DELETE_ACTION);
		getActivity().registerReceiver(deleteCarReceiver, intentFilter);
	}

	class DeleteCarReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			deleteShopCar();
		}
		
	}
	
	private void deleteShopCar() {
		// 删除选中的商品
		for (HotTeaStoreList store : selectedStore) {
			
			// Works on the selected subset only: each row is removed by its teaStoreCardId, then
			// totals are zeroed and the cart reloaded.
			CmApplication.db.deleteByWhere(HotTeaStoreList.class, "teaStoreCardId="+store.getTeaStoreCardId()); 
		}
		totle_fee=0;
		total_count = 0;
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the single registration in receiverRegist.
		getActivity().unregisterReceiver(deleteCarReceiver);
	}
	
	private void getData() {
		// Order matters: the adapter must receive all rows before getSelectedStore asks it for the
		// selected ones, and prices are computed from that subset.
		getAllStore();
		setAdapterData();
		getSelectedStore();
		setPriceText(selectedStore);
	}

	private void getAllStore() {
		selectedStore = CmApplication.db.findAll(HotTeaStoreList.class);		
	}

	private void setAdapterData() {
		// Each row change is saved to the database first, then the selected subset, totals and
		// select-all icon are recomputed from the adapter.
		carAdapter.setData(selectedStore, new ShopCarAdapter.onViewClickListener() {
			@Override
			public void onControl(HotTeaStoreList obj) {
				CmApplication.db.update(obj);				
				totle_fee=0;
				total_count = 0;
				getSelectedStore();
				setPriceText(selectedStore);
				setAllBtVisile();
			} 
		});
		lv_shopcar.setAdapter(carAdapter);
	}

	private void setAllBtVisile() {
		// Select-all is on when every stored row is selected; with an empty cart both sizes are 0,
		// so the icon shows selected.
		if (CmApplication.db.findAll(HotTeaStoreList.class).size() == selectedStore.size()) {
			isAll = true;
		} else {
			isAll = false;
		}
		iv_carbotom_chose
				.setBackgroundResource((isAll ? R.drawable.shopping_cart_btn_s
						: R.drawable.shopping_cart_btn_n));
	}

	/**
	 * 获取被选中的商品列表
	 */
	private void getSelectedStore() {
		selectedStore = carAdapter.getSelectedStore();
	}

	/**
	 * 显示文本价格
	 * 
	 * @param selectedStore
	 */
	private void setPriceText(List<HotTeaStoreList> selectedStore) {
		totle_fee = 0;
		total_count = 0;
		for (HotTeaStoreList store : selectedStore) {
			
			// Example: rows priced 1200 with amount 2 and 500 with amount 1 give totle_fee 2900
			// and total_count 3.
			totle_fee += store.getTotalPrice()*store.getAmount();
			total_count += store.getAmount();
		}
		tv_carbotom_heji.setText("\u00a5" + CommonUtil.changeF2Y(totle_fee));
		tv_topay_count.setText("("+total_count+")");
		// The empty-cart panel depends on all stored rows, not the selected ones, so a cart with
		// nothing selected still hides it.
		if(CmApplication.db.findAll(HotTeaStoreList.class).size()>0){
			rl_nocontent.setVisibility(View.GONE);
		}else {
			rl_nocontent.setVisibility(View.VISIBLE);
		}
	}

	private void initView(View view) {
		rl_topay = (RelativeLayout) view.findViewById(R.id.rl_topay);
		rl_topay.setOnClickListener(this);

		iv_carbotom_chose = (ImageView) view
				.findViewById(R.id.iv_carbotom_chose);
		iv_carbotom_chose.setOnClickListener(this);

		lv_shopcar = (ListView) view.findViewById(R.id.lv_shopcar);
		carAdapter = new ShopCarAdapter(getActivity());
		tv_carbotom_heji = (TextView) view.findViewById(R.id.tv_carbotom_heji);
		tv_topay_count = (TextView) view.findViewById(R.id.tv_topay_count);
		tv_car_edit = (TextView) view.findViewById(R.id.tv_car_edit);
		tv_car_edit.setOnClickListener(this);
		tv_topay = (TextView) view.findViewById(R.id.tv_topay);
		tv_shopcar_no_data = (TextView) view.findViewById(R.id.tv_shopcar_no_data);
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		rl_nocontent = (RelativeLayout) view.findViewById(R.id.rl_nocontent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_car_edit://编辑购物车
			if(isEdit){
				//当前是编辑状态
				isEdit = false;
				tv_car_edit.setText("编辑");
				tv_topay.setText("去结算");
			}else{
				isEdit = true;
				tv_car_edit.setText("完成");
				tv_topay.setText("删除");
			}
			break;
		case R.id.iv_carbotom_chose:// 全选
			// The flag flips before the rows are read, and every stored row gets the new value
			// whatever its own state was.
			isAll = !isAll;
			iv_carbotom_chose
					.setBackgroundResource((isAll ? R.drawable.shopping_cart_btn_s
							: R.drawable.shopping_cart_btn_n));

			getAllStore();
			for (HotTeaStoreList store : selectedStore) {
				store.setSelected(isAll);
				CmApplication.db.update(store);				
			}
			setAdapterData();
			getSelectedStore();
			setPriceText(selectedStore);
			break;
		case R.id.rl_topay:
			// Login is checked before the selection, so a logged-out user goes to LoginActivity
			// even with items selected.
			if (!com.ellaria.teahouse.util.CommonUtil.isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				return;
			}
			// Reading the adapter first makes the check see the current choice rather than a
			// leftover full list.
			getSelectedStore();
			if(selectedStore.size()==0){
				//请选择庄园
				MyToast.showToast("请选择庄园");
				return;
			}
			if(isEdit){
				deleteShopCar();
			}else {
				/* 确认订单 */
				Intent intent = new Intent(getActivity(), ConfirmOrderAct.class);
				// The cast happens at runtime and throws ClassCastException if the adapter's list
				// type is not Serializable.
				intent.putExtra(SELECTEDSTORE,(Serializable) selectedStore);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}
}
