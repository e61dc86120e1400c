/*
 * Shows the cities of the province held by the hosting ChoseActivity as a list of labels, and
 * hands the tapped city back to that activity. onCreate reads the province and creates a
 * WebGetData. onCreateView inflates the list, wires the click listener and starts the request, and
 * the callback then fills two parallel lists from the response. A progress dialog is shown before
 * the request and cancelled in both the success and the error callback.
 */
package com.ellaria.teahouse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ellaria.teahouse.ChoseActivity;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.bean.CitiesBean;
import com.ellaria.teahouse.bean.City;
import com.ellaria.teahouse.bean.CityRequestParam;
import com.ellaria.teahouse.bean.ProvincesEvery;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

public class CityFragment extends Fragment{
	
	private ListView lv_chose;
	private WebGetData webGetData;
	/**
	 * Labels at the same indexes as citys; the ArrayAdapter set on lv_chose reads this list.
	 */
	private ArrayList<String> citysList = new ArrayList<String>();//城市list列表
	private ArrayList<City> citys = new ArrayList<City>();//城市对象列表
	private ProvincesEvery province;
	
	/**
	 * Receives the city request result on completion, or an error message on failure.
	 */
	@SuppressWarnings("unchecked")
	private LongTimeTaskAdapter<CitiesBean> cityadapter = new LongTimeTaskAdapter<CitiesBean>() {
		
		@Override
		public void OnComplete(CitiesBean... result) {
			MyProgressDialog.cancle();
			// A null first result leaves both lists and the list view as they were; the dialog is
			// already dismissed above.
			if (result[0] != null) {
				// Both lists are cleared and refilled together so they stay index-aligned, e.g. a
				// response with three cities gives positions 0 to 2 in each list.
				citys.clear();
				citysList.clear();
				citys.addAll(result[0].getCities());
				for (int i = 0; i < citys.size(); i++) {
					citysList.add(citys.get(i).getLabel());
					ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getActivity(), R.layout.route_inputs, citysList);
					lv_chose.setAdapter(aAdapter);
					aAdapter.notifyDataSetChanged();
					}
				}
			}
		@Override
		public void OnError(String error){
			MyProgressDialog.cancle();
			Toast.makeText(getActivity(), "地址获取失败", Toast.LENGTH_SHORT).show();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires ChoseActivity as host, and its province must already be set because
		// getData reads its id.
		ChoseActivity activity = (ChoseActivity)getActivity();
		province = activity.getProvince();
		webGetData = new WebGetData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.listview, null);
		initView(view);
		// initView runs first so lv_chose exists by the time the callback sets its adapter.
		getData();
		return view;
	}
	
	private void getData() {
		MyProgressDialog.show(getActivity());
		
		CityRequestParam cityRequestParam = new CityRequestParam();
		cityRequestParam.setAccessInfo(CommonUtil.getAccessInfo());
		cityRequestParam.setPageNo(0);
		cityRequestParam.setSize(80);
		// Asks for page 0 with size 80, limited to areas whose parent is the chosen province.
		cityRequestParam.setParentAreaId(province.getId());
		
		// The request runs asynchronously; its result arrives in cityadapter.
		webGetData.getCity(cityadapter,cityRequestParam).execute();
	}
	
	private void initView(View view) {
		lv_chose = (ListView) view.findViewById(R.id.lv_chose);
		lv_chose.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position indexes citys directly because citysList was filled in the same order.
				City city = citys.get(position);
				// The city is stored on the activity before it switches to the area fragment.
				ChoseActivity activity = (ChoseActivity)getActivity();
				activity.setCity(city);
				activity.setAreaFragment();
			}
		});
	}
	
}
