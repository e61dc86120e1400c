/*
 * Lists the tea houses in one category, using the CategoryList received under
 * XueBaoFrag.CATEGORYID. onCreate reads the category before initTitle and getData, because both of
 * them dereference it. The category id is sent to getCategoryHouseList, and the callback either
 * fills HothouseAdapter or shows a no-data text that reloads when tapped. Tapping a row opens
 * TeaHouseDetailAct with the store at that position.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.HothouseAdapter;
import com.ellaria.teahouse.bean.CategoryHouseListRequestBean;
import com.ellaria.teahouse.bean.CategoryList;
import com.ellaria.teahouse.bean.CatrgoryListBean;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.fragment.XueBaoFrag;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * 分类搜索结果
 *
 */
public class ClassifyActivity extends BaseActivity implements View.OnClickListener {
	
	private ListView lv_classify;
	private HothouseAdapter classifyAdapter;
	private TextView tv_classify_no_data;
	/**
	 * Replaced by every successful response. It is passed to the adapter, and the item click
	 * indexes into it.
	 */
	private ArrayList<HotTeaStoreList> storeList;
	private CategoryList category;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance.
	 */
	public static ClassifyActivity instance;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_classify);
		instance = this;
		// Must run before initTitle and getData, which both call methods on category.
		category = (CategoryList) getIntent().getSerializableExtra(XueBaoFrag.CATEGORYID);
		initTitle();
		initView();
		getData();
	}

	private void getData() {
		MyProgressDialog.show(this);
		CategoryHouseListRequestBean param = new CategoryHouseListRequestBean();
		param.setCategoryId(category.getId());
		WebGetData.getWebGetData().getCategoryHouseList(param, categoryAdapter).execute();
	}
	
	private void initView() {
		lv_classify = (ListView)findViewById(R.id.lv_classify);
		classifyAdapter = new HothouseAdapter(this);
		lv_classify.setAdapter(classifyAdapter);
		lv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent(ClassifyActivity.this, TeaHouseDetailAct.class);
				// Indexing storeList works because the same list was handed to
				// classifyAdapter.setData.
				it.putExtra(XueBaoFrag.TEAHOUSE, storeList.get(position));
				startActivity(it);
			}
		});
		
		tv_classify_no_data = (TextView)findViewById(R.id.tv_classify_no_data);
		tv_classify_no_data.setOnClickListener(this);
	}
	
	private LongTimeTaskAdapter<CatrgoryListBean> categoryAdapter = new LongTimeTaskAdapter<CatrgoryListBean>() {

		@Override
		public void OnComplete(CatrgoryListBean... result) {
			MyProgressDialog.cancle();
			// When the response carries errors, they are shown as a toast and the current list and
			// visibility stay as they are.
			if(result[0].getErrors() != null){
				MyToast.showToast(result[0].getErrors());
			} else {
				storeList = result[0].getContent();
				// An empty or missing list hides the ListView and shows the no-data text, which
				// retries getData when tapped.
				if(storeList==null||storeList.size() == 0){
					lv_classify.setVisibility(View.GONE);
					tv_classify_no_data.setVisibility(View.VISIBLE);
				} else {
					lv_classify.setVisibility(View.VISIBLE);
					tv_classify_no_data.setVisibility(View.GONE);
					classifyAdapter.setData(storeList);
				}
			}
		}
		@Override
		public void OnError(String error) {
			// Only closes the progress dialog; the views stay as they were.
			MyProgressDialog.cancle();
		}
	};
	
	private void initTitle() {
		setTitle(category.getName());
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_classify_no_data:
			getData();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) instance = null;
	}

}
