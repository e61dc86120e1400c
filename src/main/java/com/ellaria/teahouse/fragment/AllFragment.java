/*
 * Shows the custom tea list for the host CustomListActivity. onCreate caches the web client and
 * the host. onCreateView builds or reattaches the single view and starts a fetch, whose completion
 * in allAdapter copies results into teaProductList. A tap opens CustomListDetailAct for that row.
 * teaProductList is both the list given to the adapter and the one indexed on tap, so positions
 * match.
 */
package com.ellaria.teahouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ellaria.teahouse.CustomListActivity;
import com.ellaria.teahouse.CustomListDetailAct;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.adapter.AllFragAdapter;
import com.ellaria.teahouse.bean.BaseRequestBean;
import com.ellaria.teahouse.bean.CustomListBean;
import com.ellaria.teahouse.bean.PrivateTeaProduct;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * 定制列表-全部
 */
public class AllFragment extends Fragment implements AdapterView.OnItemClickListener{

	private WebGetData webGetData;
	private CustomListActivity activity;
	private View view;
	private ListView lv_all;
	private AllFragAdapter adapter;
	private RelativeLayout ll_nocontent;
	ArrayList<PrivateTeaProduct> teaProductList = new ArrayList<PrivateTeaProduct>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webGetData = WebGetData.getWebGetData();
		// This cast throws ClassCastException if any other activity hosts the fragment.
		activity = (CustomListActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and kept across view recreations, so initView runs only on the
		// first pass.
		if(view == null){
			view = inflater.inflate(R.layout.frag_custom_all, null);
			initView(view);
		}else{
			// A view can have only one parent, so the old container must release it before it is
			// returned again.
			ViewGroup parent = (ViewGroup)view.getParent();
			if(parent != null){
				parent.removeView(view);
			}
		}
		// This runs on every view creation, so returning to the fragment reloads the list.
		getData();
		return view;
	}

	private void getData() {
		BaseRequestBean param = new BaseRequestBean();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		// The host's getId() supplies the id of the list to load; the request runs asynchronously
		// and answers in allAdapter.
		webGetData.CustomListAll(allAdapter, param, activity.getId()).execute();
	}

	private LongTimeTaskAdapter<CustomListBean> allAdapter = new LongTimeTaskAdapter<CustomListBean>() {

		@Override
		public void OnComplete(CustomListBean... result) {
			if(result[0] != null){
				ArrayList<PrivateTeaProduct> teaProductLists = result[0].getTeaProductList();
				// A null list leaves rows and placeholder untouched; only an explicit empty list
				// shows the placeholder.
				if(teaProductLists != null && teaProductLists.size() > 0){
					ll_nocontent.setVisibility(View.GONE);
					// The list is cleared and refilled rather than replaced, which keeps the
					// reference that the adapter and onItemClick share.
					teaProductList.clear();
					teaProductList.addAll(teaProductLists);
					adapter.setData(teaProductList);
				}else if(teaProductLists != null && teaProductLists.size() == 0){
					ll_nocontent.setVisibility(View.VISIBLE);
					teaProductList.clear();
					adapter.setData(teaProductList);
				}
			}
		}
	};

	private void initView(View view) {
		lv_all = (ListView) view.findViewById(R.id.lv_all);
		ll_nocontent = (RelativeLayout) view.findViewById(R.id.ll_nocontent);
		adapter = new AllFragAdapter(getActivity());
		lv_all.setAdapter(adapter);
		lv_all.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PrivateTeaProduct privateTeaProduct = teaProductList.get(position);
		Intent intent = new Intent(getActivity(),CustomListDetailAct.class);
		// CustomListDetailAct receives the row's present id as teaId and its finish-way code as
		// type.
		intent.putExtra("teaId", privateTeaProduct.getPresentId());
		intent.putExtra("type", privateTeaProduct.getFinishWayValue());
		startActivity(intent);
	}

}
