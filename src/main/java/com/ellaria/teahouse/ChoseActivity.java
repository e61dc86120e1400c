/*
 * Builds a province–city–area address step by step in one container. The province picker is shown
 * on start, and setCityFragment and setAreaFragment swap in the next step. The setters store each
 * chosen level, and returnAddress combines the three labels into the result and closes the
 * activity.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ellaria.teahouse.bean.City;
import com.ellaria.teahouse.bean.ProvincesEvery;
import com.ellaria.teahouse.fragment.AreaFragment;
import com.ellaria.teahouse.fragment.CityFragment;
import com.ellaria.teahouse.fragment.ProvinceFragment;

/**
 * Hosts the province, city and area pickers one at a time in fl_chose and keeps the three
 * selections for returnAddress().
 */
public class ChoseActivity extends FragmentActivity {

	private TextView tv_cancel;
	/**
	 * All three are filled in through the public setters. returnAddress dereferences every one of
	 * them, so each must be set before it is called.
	 */
	private ProvincesEvery province;
	private City city;
	private City area;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_chose);

		tv_cancel = (TextView) findViewById(R.id.tv_cancel);

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ChoseActivity.this.finish();
			}
		});
		setProviceFragment();
	}

	private void setProviceFragment() {
		ProvinceFragment pf = new ProvinceFragment();
		// replace is used without addToBackStack, so Back closes the whole activity instead of
		// going back to an earlier step.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_chose, pf, "province")

				.commit();
	}

	public void setCityFragment() {
		CityFragment cf = new CityFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_chose, cf, "province")

				.commit();
	}

	public void setAreaFragment() {
		AreaFragment af = new AreaFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_chose, af, "province")

				.commit();
	}

	public void setProvince(ProvincesEvery pro) {
		this.province = pro;
	}

	public ProvincesEvery getProvince() {
		return this.province;
	}

	public void setCity(City c) {
		this.city = c;
	}

	public City getCity() {
		return this.city;
	}

	public void setArea(City a) {
		this.area = a;
	}

	public City getArea() {
		return this.area;
	}

	/**
	 * Joins the labels with no separator; for example, province "A", city "B" and area "C" give
	 * "ABC". The string is returned under "address" with result code 88.
	 */
	public void returnAddress() {
		
		Intent inte = new Intent();
		inte.putExtra(
				"address",
				province.getLabel()
						+ city.getLabel()
						+ area.getLabel());
		setResult(88, inte);
		finish();
	}

}
