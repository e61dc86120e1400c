/*
 * Lists the user's own custom tea items inside CustomListActivity. The view is inflated once and
 * kept across view recreations. Each onCreateView sends a fresh request built from the session
 * access info and the host's id. The callback replaces teaProductList, passes it to
 * AllFragAdapter, and shows or hides the empty panel. Tapping a row opens the detail screen for
 * that item.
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

public class MyselfFragment extends Fragment implements AdapterView.OnItemClickListener{

	private WebGetData webGetData;//解析webservise类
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
		// The host must be a CustomListActivity, because getData reads its id.
		activity = (CustomListActivity) getActivity();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is reused after the first inflation. It must first be removed from its old
		// parent, because a View can have only one parent and adding it again would throw.
		if(view == null){
			view = inflater.inflate(R.layout.frag_custom_all, null);
			initView(view);
		}else{
			ViewGroup parent = (ViewGroup)view.getParent();
			if(parent != null){
				parent.removeView(view);	
			}
		}
		// Runs on every view creation, so returning to this page refetches the list.
		getData();
		return view;
	}

	private void getData() {
		BaseRequestBean param = new BaseRequestBean();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		int id = activity.getId();
		webGetData.CustomListMyself(myselfAdapter, param, id).execute();
	}

	private LongTimeTaskAdapter<CustomListBean> myselfAdapter = new LongTimeTaskAdapter<CustomListBean>() {

		@Override
		public void OnComplete(CustomListBean... result) {
			// A null bean or a null product list leaves the rows and empty panel as they were.
			if(result[0] != null){
				ArrayList<PrivateTeaProduct> teaProductLists = result[0].getTeaProductList();
				if(teaProductLists != null && teaProductLists.size() > 0){
					ll_nocontent.setVisibility(View.GONE);
					// teaProductList is cleared and refilled in place. onItemClick indexes it by
					// position, so it must hold exactly the rows the adapter shows.
					teaProductList.clear();
					teaProductList.addAll(teaProductLists);
					adapter.setData(teaProductList);
				}else if(teaProductLists != null && teaProductLists.size() == 0){
					// An empty list shows the no-content panel and clears the rows.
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
			
			if(adapter == null){
				adapter = new AllFragAdapter(getActivity());
				lv_all.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
			
			lv_all.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		PrivateTeaProduct privateTeaProduct = teaProductList.get(position);
		// Passes the item's presentId as "teaId" and its finish-way value as "type" to the detail
		// screen.
		int teaId = privateTeaProduct.getPresentId();
		int type = privateTeaProduct.getFinishWayValue();
		
		Intent intent = new Intent(getActivity(),CustomListDetailAct.class);
		intent.putExtra("teaId", teaId);
		intent.putExtra("type", type);
		startActivity(intent);
	}

}
