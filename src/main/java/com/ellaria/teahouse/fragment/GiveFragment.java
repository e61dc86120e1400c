/*
 * Lists the custom tea products returned by CustomListGive for the id held by the hosting
 * CustomListActivity, and opens CustomListDetailAct for the tapped one. The root view is inflated
 * once and cached. Each onCreateView detaches it from any earlier parent and sends a new request.
 * The callback replaces teaProductList, which backs the AllFragAdapter and maps click positions,
 * and it toggles the empty-content layout.
 */
package com.ellaria.teahouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class GiveFragment extends Fragment implements OnItemClickListener{
	
	private ListView lv_all;
	private WebGetData webGetData;
	private AllFragAdapter adapter;
	private View view;
	private CustomListActivity activity;
	private RelativeLayout ll_nocontent;/*没有内容*/
	
	/**
	 * Backing list for both the adapter and onItemClick; each non-null data list replaces its
	 * contents.
	 */
	ArrayList<PrivateTeaProduct> teaProductList = new ArrayList<PrivateTeaProduct>();
	
	@SuppressWarnings("unchecked")
	private LongTimeTaskAdapter<CustomListBean> giveAdapter = new LongTimeTaskAdapter<CustomListBean>() {
		
		@Override
		public void OnComplete(CustomListBean... result) {
			// A null result leaves the screen unchanged.
			if (result[0] != null) {
				ArrayList<PrivateTeaProduct> data = result[0].getTeaProductList();
				// Non-empty data hides the placeholder and refills the list. Only an empty,
				// non-null list shows the placeholder and clears it; a null data list changes
				// nothing.
				if(data!=null&&data.size()>0){
					ll_nocontent.setVisibility(View.GONE);
					teaProductList.clear();
					teaProductList.addAll(data);
					adapter.setData(teaProductList);
				}else if(data!=null&&data.size()==0){
					ll_nocontent.setVisibility(View.VISIBLE);
					teaProductList.clear();
					adapter.setData(teaProductList);
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webGetData = WebGetData.getWebGetData();
		// The cast requires CustomListActivity as host, since getData reads its id.
		activity = ((CustomListActivity)getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflation and setup happen once; later calls reuse the cached view, adapter and
		// listener.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_custom_all, null);
			initView(view);
		}
		// A cached view can still be attached to its previous container, and adding it again would
		// throw, so it is removed first.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		getData();
		return view;
	}
	
	private void getData() {
		// The id from the activity is passed to the request alongside the access info.
		int id = activity.getId();
		BaseRequestBean param = new BaseRequestBean();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		webGetData.CustomListGive(giveAdapter,param,id).execute();
	}
	private void initView(View view) {
		ll_nocontent = (RelativeLayout) view.findViewById(R.id.ll_nocontent);
		lv_all = (ListView) view.findViewById(R.id.lv_all);
		if (adapter == null) {
			adapter = new AllFragAdapter(getActivity());
			lv_all.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		lv_all.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes teaProductList directly because the adapter displays that list.
		PrivateTeaProduct privateTeaProduct = teaProductList.get(position);
		int teaId = privateTeaProduct.getPresentId();
		int type = privateTeaProduct.getFinishWayValue();
		Intent intent = new Intent(getActivity(),CustomListDetailAct.class);
		// The detail screen receives the present id as "teaId" and the finish-way value as "type".
		intent.putExtra("teaId", teaId);
		intent.putExtra("type", type);
		startActivity(intent);
		
	}
}
