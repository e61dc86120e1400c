/*
 * Lists the gift records returned by getPresentOwnerAll and opens GiftListDetailActivity for the
 * tapped entry. The root view is inflated once and kept in a field. Each onCreateView detaches it
 * from any earlier parent and sends a fresh request, so the same view and adapter are reused while
 * the data is reloaded. The callback copies the response into teaProductList and toggles the
 * empty-content layout. teaProductList both feeds the GiftFragAdapter and maps click positions to
 * items.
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

import com.ellaria.teahouse.GiftListDetailActivity;
import com.ellaria.teahouse.GiftListDetailFrag;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.adapter.GiftFragAdapter;
import com.ellaria.teahouse.bean.BaseRequestBean;
import com.ellaria.teahouse.bean.MintPresentDetailBean;
import com.ellaria.teahouse.bean.PresentGiftBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

public class GiftAllFragment extends Fragment implements OnItemClickListener{
	
	private ListView lv_all;
	private WebGetData webGetData;
	private GiftFragAdapter adapter;
	private View view;
	private GiftListDetailFrag activity;
	private RelativeLayout ll_nocontent;/*没有内容*/
	
	/**
	 * Backing list shared by the adapter and onItemClick, so a click position always matches the
	 * item shown.
	 */
	ArrayList<PresentGiftBean> teaProductList = new ArrayList<PresentGiftBean>();
	
	@SuppressWarnings("unchecked")
	private LongTimeTaskAdapter<MintPresentDetailBean> allAdapter = new LongTimeTaskAdapter<MintPresentDetailBean>() {
		
		@Override
		public void OnComplete(MintPresentDetailBean... result) {
			// A null result leaves the list and the placeholder unchanged.
			if (result[0] != null) {
				ArrayList<PresentGiftBean> data = result[0].getTeaProductList();
				// Non-empty data hides the placeholder and replaces the list contents. Null or
				// empty data shows the placeholder and clears the list, e.g. a response with zero
				// gifts shows the empty layout over an empty list.
				if(data!=null&&data.size()>0){
					ll_nocontent.setVisibility(View.GONE);
					teaProductList.clear();
					teaProductList.addAll(data);
					adapter.setData(teaProductList);
				}else if(data==null||data.size()==0){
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
		// The cast requires the host activity to be GiftListDetailFrag.
		activity = ((GiftListDetailFrag)getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view and its adapter and listener are built once; later calls reuse them.
		if (view == null) {
			view = inflater.inflate(R.layout.frag_gift_detail_list, null);
			initView(view);
		}
		// A reused view can still be attached to the container it was returned into last time, and
		// Android throws if a view that already has a parent is added again.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		// Runs on every view creation, so the list reloads each time the view is shown anew.
		getData();
		return view;
	}
	
	private void getData() {
		activity.getId();
		BaseRequestBean param = new BaseRequestBean();
		// The request carries only the access info.
		param.setAccessInfo(CommonUtil.getAccessInfo());
		webGetData.getPresentOwnerAll(allAdapter,param).execute();
	}
	
	private void initView(View view) {
		lv_all = (ListView) view.findViewById(R.id.lv_gift_detail_all);
		ll_nocontent = (RelativeLayout) view.findViewById(R.id.ll_gift_detail_nocontent);
		if (adapter == null) {
			adapter = new GiftFragAdapter(getActivity());
			lv_all.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		lv_all.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes teaProductList directly because it is the list handed to the adapter.
		PresentGiftBean presentGift = teaProductList.get(position);
		int teaId = presentGift.getPresentId();
		int type = presentGift.getFinishWayValue();
		Intent intent = new Intent(getActivity(),GiftListDetailActivity.class);
		// The detail screen gets the present id as "teaId" and the finish-way value as "type".
		intent.putExtra("teaId", teaId);
		intent.putExtra("type", type);
		startActivity(intent);
		
	}
}
