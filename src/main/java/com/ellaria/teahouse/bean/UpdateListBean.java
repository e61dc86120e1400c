/*
 * Extends BaseBean with a list of UpdateBean entries that is null until set.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class UpdateListBean extends BaseBean{
	private ArrayList<UpdateBean> data;

	public ArrayList<UpdateBean> getData() {
		return data;
	}

	public void setData(ArrayList<UpdateBean> data) {
		this.data = data;
	}
	
}
