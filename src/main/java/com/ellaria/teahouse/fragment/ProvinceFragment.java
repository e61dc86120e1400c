/*
 * Lists provinces for the user to pick from inside ChoseActivity. Every onCreateView inflates a
 * fresh list, shows a progress dialog and requests page 0 with room for 80 provinces; the callback
 * copies the response into provinces and their labels into provinceList at matching indices.
 * Tapping a row hands the province at that index to the host activity and asks it to switch to the
 * city step, so the host must be a ChoseActivity.
 */
package com.ellaria.teahouse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ellaria.teahouse.ChoseActivity;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.ProviceRequestParam;
import com.ellaria.teahouse.bean.ProvincesBean;
import com.ellaria.teahouse.bean.ProvincesEvery;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

public class ProvinceFragment extends Fragment {
	
	private ListView lv_chose;
	private ArrayList<String> provinceList = new ArrayList<String>();
	private WebGetData webGetData;
	private ArrayList<ProvincesEvery> provinces = new ArrayList<ProvincesEvery>();
	private LongTimeTaskAdapter<ProvincesBean> adapter = new LongTimeTaskAdapter<ProvincesBean>() {

		@Override
		public void OnComplete(ProvincesBean... result) {
			MyProgressDialog.cancle();
			// A null response only closes the dialog; the list and its contents stay as they were
			// and no message is shown.
			if(result[0]!=null){
				// Both lists are cleared and refilled together so the label at position i always
				// belongs to provinces.get(i), which the click handler relies on.
				provinces.clear();
				provinceList.clear();

				provinces.addAll(result[0].getProvinces());
				// The adapter is set inside the loop, so with an empty province list no adapter is
				// set and the list view keeps what it had.
				for (int i = 0; i < provinces.size(); i++) {
					provinceList.add(provinces.get(i).getLabel());
					ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getActivity(), R.layout.route_inputs,provinceList);
					lv_chose.setAdapter(aAdapter);
					aAdapter.notifyDataSetChanged();
				}
				return;
			}
		}

		@Override
		public void OnError(String error) {
			MyProgressDialog.cancle();
			Toast.makeText(getActivity(), "地址获取失败", Toast.LENGTH_SHORT).show();
		}

	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance and reused for each getData request.
		webGetData = new WebGetData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A new view and a new request are made every time the view is created; nothing is cached
		// between passes.
		View view = View.inflate(getActivity(), R.layout.listview, null);
		initView(view);
		getData();
		return view;
	}
	private void getData() {
		MyProgressDialog.show(getActivity());
		ProviceRequestParam proviceRequestParam = new ProviceRequestParam();
		proviceRequestParam.setAccessInfo(CommonUtil.getAccessInfo());
		proviceRequestParam.setPageNo(0);
		proviceRequestParam.setSize(80);
		webGetData.getProvince(adapter,proviceRequestParam).execute();
	}
	private void initView(View view) {
		lv_chose = (ListView) view.findViewById(R.id.lv_chose);
		lv_chose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes provinces directly, which holds because provinceList was built
				// from it in the same order.
				ProvincesEvery provincesEvery = provinces.get(position);
				// The cast throws ClassCastException if this fragment is hosted by any other
				// activity.
				ChoseActivity activity = (ChoseActivity) getActivity();
				activity.setProvince(provincesEvery);
				activity.setCityFragment();
			}
		});
	}
}
