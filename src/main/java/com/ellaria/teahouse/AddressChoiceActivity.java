/*
 * Lets the user pick an address either from a map or from typed search suggestions, with both
 * fragments in one container. onCreate adds both fragments and hides the suggestion list.
 * afterTextChanged then chooses which fragment is visible on every edit. For a non-empty keyword
 * it asks Inputtips for matches and pushes their names into textFragment.
 */
package com.ellaria.teahouse;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.ellaria.teahouse.fragment.MyMapFragment;
import com.ellaria.teahouse.fragment.MyTextFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选址：没有输入时显示地图和中心点附近的地址（MyMapFragment），
 * 输入关键字时换成输入提示列表（MyTextFragment）。
 */
public class AddressChoiceActivity extends FragmentActivity implements TextWatcher {
	private View rl_map;
	/**
	 * Both fragments are created once with the activity and only hidden or shown afterwards, so
	 * the map and the last suggestion list survive switching.
	 */
	private MyMapFragment mapFragment = new MyMapFragment();
	private MyTextFragment textFragment = new MyTextFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_choicemap);
		rl_map = findViewById(R.id.rl_map);
		((EditText) findViewById(R.id.et_search)).addTextChangedListener(this);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_mapandtext, mapFragment)
				.add(R.id.fl_mapandtext, textFragment)
				.hide(textFragment)
				.commit();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so input made only of spaces counts as empty and brings the map back.
		String keyword = s.toString().trim();
		if (keyword.length() == 0) {
			rl_map.setVisibility(View.VISIBLE);
			getSupportFragmentManager().beginTransaction().hide(textFragment).show(mapFragment).commit();
			return;
		}
		rl_map.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().hide(mapFragment).show(textFragment).commit();
		Inputtips inputTips = new Inputtips(this, new Inputtips.InputtipsListener() {
			@Override
			public void onGetInputtips(List<Tip> tipList, int rCode) {
				// Only result code 0 updates the list; any other code leaves the previous
				// suggestions on screen.
				if (rCode == 0) {
					List<String> names = new ArrayList<String>();
					for (Tip tip : tipList) {
						names.add(tip.getName());
					}
					textFragment.setData(names);
				}
			}
		});
		try {
			// Each edit starts a new request; the second argument is passed empty, and a failure
			// to start is only logged.
			inputTips.requestInputtips(keyword, "");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
