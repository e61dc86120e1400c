/*
 * Map-based address picker hosted by AddressChoiceActivity. On view creation it takes the map from
 * the activity's SupportMapFragment, registers camera and reverse-geocode listeners, and starts a
 * one-shot location fix that centres the map at zoom 12. Each time the camera settles, the centre
 * is reverse-geocoded. The formatted address, minus its last three characters, is sent to input
 * tips, and the list shows the full address followed by the tip names. Tapping a row runs a POI
 * search for that text; when the matching result arrives, the text goes back to the host under
 * "address" with result code 65 and the host finishes.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ellaria.teahouse.AddressChoiceActivity;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.adapter.AddressAdapter;
import com.ellaria.teahouse.common.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class MyMapFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AMap.OnCameraChangeListener,
		GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
	private ImageView map_choice_mylocation;
	/**
	 * Result code set on the host activity when a map row is chosen. The text fragment uses 91, so
	 * the caller can tell which picker produced the address.
	 */
	public static final int RESULT_AREA_MAP = 65;
	/**
	 * 高德地图
	 */
	private AMap aMap; // 高德地图对象
	private GeocodeSearch geocoderSearch; // 通过GeocodeSearch实现地理编码和逆编码
	private ListView address_choice_list;
	private AddressAdapter adapter;

	private LocationHelper locationHelper;
	/**
	 * Written both by the location fix and by every settled camera position, so they always hold
	 * the last known map centre.
	 */
	private double current_lon, current_lat;
	private LatLng target;
	private LatLonPoint latLonPoint;
	private String addressName, address;
	/**
	 * Rebuilt on each successful input-tips reply. Row 0 is the reverse-geocoded address and the
	 * tip names follow; onItemClick indexes into it.
	 */
	private List<String> listString;
	private AddressChoiceActivity activity;
	private PoiResult poiResult; // poi返回的结果
	
	private PoiSearch.Query query;
	private PoiSearch poiSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be an AddressChoiceActivity, or this cast throws.
		activity = (AddressChoiceActivity) getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_map, null);
		initView(view);
		Mapinit();
		startLocation();
		return view;
	}

	private void startLocation() {
		// The helper is created once and reused, so repeated taps on the my-location button go
		// through the same instance.
		if (locationHelper == null) {
			locationHelper = new LocationHelper(getActivity());
		}
		locationHelper.startLocation(new LocationHelper.LocationCallback() {
			@Override
			public void setLocation(AMapLocation location) {
				location.getCity();

				// Location is cancelled on the first fix, making each request one-shot. Moving the
				// camera then triggers onCameraChangeFinish, which reverse-geocodes the new
				// centre.
				locationHelper.cancelLocation();
				current_lat = location.getLatitude();
				current_lon = location.getLongitude();
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						location.getLatitude(), location.getLongitude()), 12));
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A fix that has not come yet must not reach the map after the screen is gone.
		if (locationHelper != null) {
			locationHelper.cancelLocation();
		}
	}

	/**
	 * 初始化AMap对象
	 */
	private void Mapinit() {
		if (aMap == null) {
			// The map fragment is looked up in the activity's fragment manager by id map_choice,
			// so the host layout must already contain it when this view is created.
			aMap = ((SupportMapFragment) getActivity().getSupportFragmentManager()
					.findFragmentById(R.id.map_choice)).getMap();
		}
		setUpMap();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// Listeners are registered before startLocation moves the camera, so the first camera move
		// is already reverse-geocoded.
		aMap.setOnCameraChangeListener(this);
		geocoderSearch = new GeocodeSearch(getActivity());
		geocoderSearch.setOnGeocodeSearchListener(this);
	}

	
	private void initView(View view) {
		map_choice_mylocation = (ImageView) view
				.findViewById(R.id.map_choice_mylocation);
		map_choice_mylocation.setOnClickListener(this);

		address_choice_list = (ListView) view
				.findViewById(R.id.address_choice_list);
		address_choice_list.setOnItemClickListener(this);

		adapter = new AddressAdapter(getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_choice_mylocation:
			startLocation();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		address = listString.get(position);
		doSearchQuery(address);

	}

	@Override
	public void onCameraChange(CameraPosition arg0) {

	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Fires once the camera stops moving, whether by a drag or by the location fix.
		target = position.target;
		current_lon = target.longitude;
		current_lat = target.latitude;
		// 逆地理编码当前地图中心点
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(current_lat,
				current_lon), 200, GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only code 0 is handled. Any other code, or a missing formatted address, leaves the list
		// as it was.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress();
				Inputtips inputTips = new Inputtips(getActivity(),
						new Inputtips.InputtipsListener() {
							@Override
							public void onGetInputtips(List<Tip> tipList,
									int rCode) {

								// The list is replaced, not appended to, so rows always belong to
								// the latest map centre.
								if (rCode == 0) {
									listString = new ArrayList<String>();
									listString.add(addressName);
									for (int i = 0; i < tipList.size(); i++) {
										listString.add(tipList.get(i).getName());
									}

									address_choice_list
											.setVisibility(View.VISIBLE);
									if (listString.size() == 0) {
										address_choice_list
												.setVisibility(View.INVISIBLE);
										return;
									}
									ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
											getActivity(),
											R.layout.route_inputs, listString);
									address_choice_list.setAdapter(aAdapter);
									aAdapter.notifyDataSetChanged();
								}
							}
						});
				try {
					// The tip keyword is the address with its tail trimmed by sunString. The empty
					// second argument means no city is given.
					inputTips.requestInputtips(sunString(addressName), "");
				} catch (AMapException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Drops the last three characters. For example, "ABCDEFGH" (length 8) gives "ABCDE", while any
	 * string of three characters or fewer gives "", because subStr starts empty.
	 */
	private String sunString(String address) {
		String subStr = "";
		int lenth = address.length();
		if (lenth > 3) {
			subStr = address.substring(0, lenth - 3);
		}
		return subStr;
	}

	
	
	/**
	 * 开始进行poi搜索
	 */
	protected void doSearchQuery(String address) {
		// Keyword search with empty category and city, asking for the first page (index 0) of up
		// to 10 results. The reply comes to onPoiSearched.
		query = new PoiSearch.Query(address, "", "");
		query.setPageSize(10);
		query.setPageNum(0);
		poiSearch = new PoiSearch(getActivity(), query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();

	}

	
	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// query is replaced on every tap, so replies to earlier, superseded searches fail
				// this check and are dropped.
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
						
						// Keeps the coordinate of the first non-null POI. The result intent below
						// carries only the tapped text.
						for (PoiItem poiItem : poiResult.getPois()) {
							if (poiItem != null) {
								latLonPoint = poiItem.getLatLonPoint();
								break;
							}
						}
						
						Intent intent = new Intent();
						intent.putExtra("address", address);
						// The text goes back to whoever started the host activity, and the host
						// then closes.
						getActivity().setResult(RESULT_AREA_MAP, intent);
						getActivity().finish();
				}
			}
		}
		
	}
}
