/*
 * Shows the user's gift list. Each resume sends a list query through WebGetData, and
 * teaListAdapter takes the result, stores it in data, and either fills the GiftAdapter or swaps
 * the list for the empty-state text. Tapping a row opens GiftDetailAct with the matching entry
 * from data. Tapping the empty-state text queries again, and the right title button opens the gift
 * detail list screen. data and the adapter must hold the same list, because row clicks index into
 * data by position.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.GiftAdapter;
import com.ellaria.teahouse.bean.BaseRequestBean;
import com.ellaria.teahouse.bean.TeaProductListQueryBean;
import com.ellaria.teahouse.bean.TeaProductListQueryDeatailBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品页面
 * 
 */
public class GiftActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private ListView lv_gift;
	private GiftAdapter adapter;

	private TextView tv_gift_no_data;

	/**
	 * Holds the last list received. Each successful query replaces it rather than appending to it,
	 * and onItemClick indexes it by row position.
	 */
	private List<TeaProductListQueryDeatailBean> data = new ArrayList<TeaProductListQueryDeatailBean>();
	/**
	 * Tag for the right title button, matched in onTitleClicked to open the detail list screen.
	 */
	private static final int TAG_LIST=35;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_gift);
		initTitle();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here instead of in onCreate reloads the list every time the screen comes back
		// to the foreground.
		getData();
	}

	private void getData() {
		// Both OnComplete and OnError of teaListAdapter close this dialog.
		MyProgressDialog.show(this);
		BaseRequestBean param = new BaseRequestBean();
		param.setAccessInfo(CommonUtil.getAccessInfo());

		WebGetData.getWebGetData().getTeaListQuery(param, teaListAdapter)
				.execute();
	}

	private void initView() {
		lv_gift = (ListView) findViewById(R.id.lv_gift);

		lv_gift.setOnItemClickListener(this);

		tv_gift_no_data = (TextView) findViewById(R.id.tv_gift_no_data);
		// The empty-state text also acts as a retry button; onClick sends the query again.
		tv_gift_no_data.setOnClickListener(this);

		adapter = new GiftAdapter(getApplicationContext());
		lv_gift.setAdapter(adapter);
	}

	private void initTitle() {
		setTitle("礼品");

		TextView tv_my = new TextView(getApplicationContext());
		tv_my.setText("我");
		tv_my.setTextSize(15);
		tv_my.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_my.setCompoundDrawables(drawable, null, null, null);
		tv_my.setGravity(Gravity.CENTER);
		addLeftTitleButton(tv_my, TAG_BACK);

		TextView tv_detail = new TextView(getApplicationContext());
		tv_detail.setText("礼品明细单");
		tv_detail.setTextSize(15);
		tv_detail.setTextColor(Color.parseColor("#ffe800"));
		addRightTitleButton(tv_detail, TAG_LIST);
	}

	
	@Override
	public void onTitleClicked(View v, int tag) {
		// Calls the base handler first, then acts only on TAG_LIST; every other tag is left to the
		// base class.
		super.onTitleClicked(v, tag);
		switch (tag) {
		case TAG_LIST:
			startActivity(new Intent(getApplicationContext(), GiftListDetailFrag.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getApplicationContext(), GiftDetailAct.class);
		// The entry goes in as a Serializable extra under "gift_detail", the key GiftDetailAct
		// reads back. The position maps straight into data because the adapter was given that same
		// list.
		intent.putExtra("gift_detail", data.get(position));
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gift_no_data:
			getData();
			break;
		}

	}

	private LongTimeTaskAdapter<TeaProductListQueryBean> teaListAdapter = new LongTimeTaskAdapter<TeaProductListQueryBean>() {

		@Override
		public void OnComplete(TeaProductListQueryBean... bean) {
			MyProgressDialog.cancle();
			// A null result only closes the dialog. An error shows a toast and leaves the current
			// list and view visibility unchanged.
			if (bean[0] != null) {
				if (bean[0].getErrors() == null) {
					data = bean[0].getContent();
					// An empty list hides the ListView and shows the tappable empty-state text.
					// For example, a content list of size 0 takes this branch, while size 3 fills
					// the adapter with three rows.
					if (data.size() == 0) {
						lv_gift.setVisibility(View.GONE);
						tv_gift_no_data.setVisibility(View.VISIBLE);
					} else {
						adapter.setData(data);
						lv_gift.setVisibility(View.VISIBLE);
						tv_gift_no_data.setVisibility(View.GONE);
					}
				} else {
					MyToast.showToast(bean[0].getErrors());
				}
			}

		}

		@Override
		public void OnError(String err) {
			// Only the dialog is closed; no message is shown and the views keep their earlier
			// state.
			MyProgressDialog.cancle();
		}

	};

}
