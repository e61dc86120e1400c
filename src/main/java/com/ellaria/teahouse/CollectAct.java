/*
 * Shows the user's collected tea stores. onCreate registers a receiver, builds the title and list,
 * then requests the collect list from WebGetData using the user's access info. The result arrives
 * in collectAdapter, which either fills the HothouseAdapter and the parallel tsList or shows the
 * no-data text instead. Tapping a row opens TeaHouseDetailAct with the matching tsList entry.
 * Tapping the no-data text, or receiving a "collect" broadcast, repeats the request.
 */
package com.ellaria.teahouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.HothouseAdapter;
import com.ellaria.teahouse.bean.BaseRequestBean;
import com.ellaria.teahouse.bean.CollectListBean;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * 收藏列表Activity
 */
public class CollectAct extends BaseActivity implements
		AdapterView.OnItemClickListener ,View.OnClickListener{

	private ListView lv_collect;

	private TextView tv_collect_no_data;

	//转首页的店铺列表bean
	ArrayList<HotTeaStoreList> tsList = new ArrayList<HotTeaStoreList>();

	private HothouseAdapter adapter;

	/**
	 * Static reference to the live CollectAct. onDestroy resets it to null only while it still
	 * refers to the destroyed activity, so a newer instance keeps its own reference.
	 */
	public static CollectAct instance;

	private CollectReceiver collectReceiver;

	private WebGetData webGetData;

	/**
	 * Extra key under which onItemClick puts the chosen store into the TeaHouseDetailAct intent.
	 */
	public static String TEAHOUSE = "teahouse";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so a "collect" broadcast can reload the
		// list for the whole life of this activity.
		receiverRegist();
		instance = this;
		setContentView(R.layout.act_collect);
		webGetData = WebGetData.getWebGetData();
		initTitle();
		initView();
		getData();
	}

	// 获取数据
	private void getData() {
		// The dialog opened here is closed in both OnComplete and OnError of collectAdapter.
		MyProgressDialog.show(this);
		BaseRequestBean param = new BaseRequestBean();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		webGetData.getCollectList(collectAdapter, param)
				.execute();
	}

	// 收藏列表adapter
	private LongTimeTaskAdapter<CollectListBean> collectAdapter = new LongTimeTaskAdapter<CollectListBean>() {
		public void OnComplete(CollectListBean... result) {
			MyProgressDialog.cancle();
			// A null result leaves the list and the no-data text as they were.
			if (result[0] != null) {
				//将收藏的店铺的列表放入adapter显示
				ArrayList<HotTeaStoreList> productList=result[0].getProductList();
				// An empty or missing list hides the ListView and shows the no-data text, which can
				// be tapped to reload.
				if (productList == null || productList.size()==0) {
					lv_collect.setVisibility(View.GONE);
					tv_collect_no_data.setVisibility(View.VISIBLE);
				} else {
					// The adapter and tsList get the same list in the same order, so a row
					// position in onItemClick indexes the store shown in that row. tsList is
					// cleared first so a reload replaces its entries instead of appending.
					adapter.setData(productList);
					tsList.clear();
					tsList.addAll(productList);
					lv_collect.setVisibility(View.VISIBLE);
					tv_collect_no_data.setVisibility(View.GONE);
				}
			}
		};
		public void OnError(String error) {
			MyProgressDialog.cancle();
			MyToast.showToast(error);
		};
	};

	private void initView() {
		lv_collect = (ListView) findViewById(R.id.lv_collect);
		// On a new activity adapter is null, so a HothouseAdapter built on the application context
		// is created and attached.
		if(adapter==null){
			adapter = new HothouseAdapter(getApplicationContext());
			lv_collect.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		lv_collect.setOnItemClickListener(this);
		tv_collect_no_data=(TextView) findViewById(R.id.tv_collect_no_data);
		tv_collect_no_data.setOnClickListener(this);
	}

	private void initTitle() {
		setTitle("收藏");
		TextView leftTitle = new TextView(getApplicationContext());
		leftTitle.setText("我");
		leftTitle.setTextSize(15);
		leftTitle.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		leftTitle.setCompoundDrawables(drawable, null, null, null);
		leftTitle.setGravity(Gravity.CENTER);
		addLeftTitleButton(leftTitle, TAG_BACK);
	}
	
	//列表item点击事件		跳转到对应item详情
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(this, TeaHouseDetailAct.class);
			// The ListView position is used directly as an index into tsList, which mirrors the
			// adapter's data.
			intent.putExtra(TEAHOUSE, tsList.get(position));
			startActivity(intent);
		}

		public void receiverRegist() {
			collectReceiver = new CollectReceiver();
			IntentFilter intentFilter = new IntentFilter("collect");
			registerReceiver(collectReceiver, intentFilter);
		}
		
		 @Override
		    protected void onDestroy() {
		        super.onDestroy();
		        unregisterReceiver(collectReceiver);
		        if (instance == this) instance = null;
		    }
		// 接收
		class CollectReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Each broadcast runs a full reload through getData, which shows the progress
				// dialog again.
				getData();
			}

		}

		@Override
		public void onClick(View v) {
			// Only the no-data text is given this listener, so tapping it retries the request.
			if(R.id.tv_collect_no_data==v.getId()){
				getData();
			}
		}
}
