/*
 * Wraps a list of ProvincesEvery entries, which may be null until set.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class ProvincesBean {
	/**
	 * The field is named areas while its accessors say provinces, so field-based and
	 * accessor-based mapping see different names.
	 */
	private ArrayList<ProvincesEvery> areas;

	public ArrayList<ProvincesEvery> getProvinces() {
		return areas;
	}

	public void setProvinces(ArrayList<ProvincesEvery> provinces) {
		this.areas = provinces;
	}

}
