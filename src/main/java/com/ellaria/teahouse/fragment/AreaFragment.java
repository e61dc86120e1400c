/*
 * onCreate takes the selected city from ChoseActivity, and onCreateView builds a fresh list and
 * requests up to 80 areas whose parent is that city. The completion fills areas and their labels
 * in the same order, so a tapped position indexes straight into areas. The host must be a
 * ChoseActivity, since both onCreate and the click listener cast to it.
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
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * Lists the areas under the city held by ChoseActivity. Tapping a row hands that area back to the
 * activity, which returns the whole address.
 */
public class AreaFragment extends Fragment{

	private ListView lv_chose;
	private ArrayList<String> areasList = new ArrayList<String>();//区县list列表
	private ArrayList<City> areas = new ArrayList<City>();//区县对象列表
	/**
	 * Read once in onCreate; its id becomes the parent id of the request.
	 */
	private City city;

	private LongTimeTaskAdapter<CitiesBean> areaadapter = new LongTimeTaskAdapter<CitiesBean>() {

		@Override
		public void OnComplete(CitiesBean... result) {
			MyProgressDialog.cancle();
			if (result[0] != null) {
				// Both lists are cleared first so that a repeat load replaces the entries rather
				// than appending to them.
				areas.clear();
				areasList.clear();
				areas.addAll(result[0].getCities());
				for (City area : areas) {
					areasList.add(area.getLabel());
				}
				// Each load creates a new ArrayAdapter that shows each label in the route_inputs
				// row layout.
				lv_chose.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.route_inputs, areasList));
			}
		}

		@Override
		public void OnError(String error){
			MyProgressDialog.cancle();
			// The list keeps whatever it showed before the failed request.
			Toast.makeText(getActivity(), "地址获取失败", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		city = ((ChoseActivity)getActivity()).getCity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Unlike AllFragment, the view is rebuilt on every onCreateView, so each call triggers a
		// new request.
		View view = View.inflate(getActivity(), R.layout.listview, null);
		lv_chose = (ListView) view.findViewById(R.id.lv_chose);
		lv_chose.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				ChoseActivity activity = (ChoseActivity)getActivity();
				// setArea runs before returnAddress so that the returned address includes the
				// tapped area.
				activity.setArea(areas.get(position));
				activity.returnAddress();
			}
		});
		getData();
		return view;
	}

	private void getData() {
		// The dialog shown here is closed by both the completion and the error callback.
		MyProgressDialog.show(getActivity());
		CityRequestParam param = new CityRequestParam();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		param.setPageNo(0);
		// This asks for page 0 of size 80, so a city with more areas shows only the first 80.
		param.setSize(80);
		param.setParentAreaId(city.getId());
		WebGetData.getWebGetData().getCity(areaadapter, param).execute();
	}

}
