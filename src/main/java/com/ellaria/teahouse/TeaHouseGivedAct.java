/*
 * Lists the estate cards the user has already given away. It fetches the list from the server when
 * created, and again each time the empty-state text is tapped. It shows either the list or that
 * text depending on the result.
 */
package com.ellaria.teahouse;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.TeaHouseGivedAdapter;
import com.ellaria.teahouse.bean.TeaStoreCardListBean;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

public class TeaHouseGivedAct extends BaseActivity implements View.OnClickListener {

	private ListView lv_gived_tea_house;
	private TeaHouseGivedAdapter listAdapter;
	private TextView tv_gived_tea_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gived_tea_house);
		initTitle();
		initView();
		getData();
	}

	private void getData() {
		MyProgressDialog.show(this);
		WebGetData.getWebGetData().getGivedHouseList(adapter).execute();
	}

	private void initTitle() {
		setTitle("已赠送庄园");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		lv_gived_tea_house = (ListView) findViewById(R.id.lv_gived_tea_house);
		listAdapter = new TeaHouseGivedAdapter(this);
		lv_gived_tea_house.setAdapter(listAdapter);
		tv_gived_tea_no_data = (TextView) findViewById(R.id.tv_gived_tea_no_data);
		// The empty-state text doubles as a retry button.
		tv_gived_tea_no_data.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.tv_gived_tea_no_data == v.getId()) {
			getData();
		}

	}

	private LongTimeTaskAdapter<TeaStoreCardListBean> adapter = new LongTimeTaskAdapter<TeaStoreCardListBean>() {

		@Override
		public void OnComplete(TeaStoreCardListBean... result) {
			MyProgressDialog.cancle();
			// Only a non-null, empty list shows the empty state. A null list takes the other
			// branch and is passed to setData as is.
			if (result[0].getTeaStoreCardList() != null
					&& result[0].getTeaStoreCardList().size() == 0) {
				lv_gived_tea_house.setVisibility(View.GONE);
				tv_gived_tea_no_data.setVisibility(View.VISIBLE);
			} else {
				lv_gived_tea_house.setVisibility(View.VISIBLE);
				tv_gived_tea_no_data.setVisibility(View.GONE);
				listAdapter.setData(result[0].getTeaStoreCardList());
			}
		}

		@Override
		public void OnError(String error) {
			// On error only the progress dialog closes, and both views keep their current
			// visibility.
			MyProgressDialog.cancle();

		}
	};
}
