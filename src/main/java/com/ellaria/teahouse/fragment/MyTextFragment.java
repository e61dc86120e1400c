/*
 * Text-list counterpart of the map picker: the host supplies candidate strings through setData,
 * and tapping one runs a POI keyword search. When the matching reply arrives, the tapped text is
 * returned under "address" with result code 91 and the host finishes. setData must only be called
 * after onCreateView, because it uses lv_text.
 */
package com.ellaria.teahouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ellaria.teahouse.R;

import java.util.ArrayList;
import java.util.List;

public class MyTextFragment extends Fragment implements AdapterView.OnItemClickListener,PoiSearch.OnPoiSearchListener{

	
	private ListView lv_text;
	/**
	 * Copy of the last strings passed to setData; onItemClick reads the tapped row's text from it
	 * by position.
	 */
	private List<String> datas = new ArrayList<String>();
	public static final int RESULT_AREA_TEXT = 91;
	public ArrayAdapter<String> aAdapter ;
	private PoiResult poiResult; // poi返回的结果
	
	private PoiSearch.Query query;
	private LatLonPoint latLonPoint; // 经纬度
	private PoiSearch poiSearch;
	private String address;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_text, null);
		initView(view);
		
		return view;
	}

	private void initView(View view) {
		lv_text = (ListView) view.findViewById(R.id.lv_text);
		lv_text.setOnItemClickListener(this);
	}

	public ArrayAdapter<String> getAdapter() {
		return aAdapter;
	}

	/**
	 * Clears and refills datas for click lookup, then builds a new adapter over the caller's list
	 * and attaches it to the ListView.
	 */
	public void setData(List<String> lists) {
		datas.clear();
		datas.addAll(lists);
		aAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.route_inputs, lists);
		lv_text.setAdapter(aAdapter);
		aAdapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		address = datas.get(position);
		doSearchQuery(address);
	}

	/**
	 * 开始进行poi搜索
	 */
	protected void doSearchQuery(String address) {
		// First page (index 0) of up to 10 results for the keyword, with empty category and city.
		// The reply arrives in onPoiSearched.
		query = new PoiSearch.Query(address, "", "");
		query.setPageSize(10);
		query.setPageNum(0);
		poiSearch = new PoiSearch(getActivity(), query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();

	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// query is replaced on each tap, so only the reply to the latest tap gets past
				// this check.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
						
						for (PoiItem poiItem : poiResult.getPois()) {
							if (poiItem != null) {
								latLonPoint = poiItem.getLatLonPoint();
								break;
							}
						}
						
						Intent intent = new Intent();
						intent.putExtra("address", address);
						// Result code 91 tells the caller the address came from this text list,
						// not from the map picker's 65.
						getActivity().setResult(RESULT_AREA_TEXT, intent);
						getActivity().finish();
				}
			}
		}
		
	}

}
