/*
 * Lets the user pick a gift packing for a tea store: the store comes from the intent, its packing
 * list is requested and shown through a TeaPackAdapter. Tapping a row records selectedPack and
 * shows its name; tapping a row's icon opens LiHeDetailAct with that packing's images. The
 * continue button starts CustomBoxAct with the chosen packing and store, and a result code of 1
 * from it is passed up as this screen closes.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.adapter.TeaPackAdapter;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.PackListRequestBean;
import com.ellaria.teahouse.bean.PackingListBean;
import com.ellaria.teahouse.bean.UrlBean;
import com.ellaria.teahouse.fragment.TeaHouseActiveFrag;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

public class CustomizePackListAct extends BaseActivity implements
		OnClickListener {
    /**
     * Extra key under which the chosen packing is handed to CustomBoxAct.
     */
    public static String Packing = "Packing";
	private TeaPackAdapter listAdapter;
	private TextView tv_pack_name, tv_pack_msg, tv_pack_nodata,tv_tocustom;
	private ListView lv_pack;
	private ActiveHouseList teastore;
	private PackingListBean.Packing selectedPack;
	/**
	 * Copy of the last loaded list, read by the icon listener by position; it matches the
	 * adapter's order because both are set from the same packList.
	 */
	private ArrayList<PackingListBean.Packing> packs = new ArrayList<PackingListBean.Packing>();

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.act_customize);

		// getData reads this store's card id right away, so the caller must put the store under
		// TeaHouseActiveFrag.TEASTORE.
		teastore = (ActiveHouseList) getIntent().getSerializableExtra(
				TeaHouseActiveFrag.TEASTORE);
		initTitle();
		initView();
		getData();
	}

	private void getData() {
		MyProgressDialog.show(this);
		PackListRequestBean param = new PackListRequestBean();
		param.setTeaStoreCardId(teastore.getTeaStoreCardId());
		WebGetData.getWebGetData().getPackingList(param, packAdapter).execute();
	}

	private void initTitle() {
		setTitle("选择包装");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		listAdapter = new TeaPackAdapter(this);
		listAdapter.setOnIconClickListener(new TeaPackAdapter.onIconClickListener() {

			@Override
			public void onIconClick(int selectedPosition) {
				PackingListBean.Packing pack = packs.get(selectedPosition);
				ArrayList<PackingListBean.SpecificationImages> specificationImages = pack
						.getProductSpecificationImages();

				// A packing with no images shows a toast instead of opening the detail screen.
				if (specificationImages.size() > 0) {
					ArrayList<String> urlList = new ArrayList<String>();
					for (PackingListBean.SpecificationImages specificationImage : specificationImages) {
						urlList.add(specificationImage.getImageUrl());
					}

					// Image urls, specification name and extract amount travel together as one
					// serializable UrlBean under the "urlList" key.
					UrlBean urlBean = new UrlBean();
					urlBean.setUrlList(urlList);
					urlBean.setSpecificationName(pack.getSpecificationName());
					urlBean.setExtractAmount(pack.getExtractAmount());
					Bundle bundle = new Bundle();
					bundle.putSerializable("urlList", urlBean);
					Intent intent = new Intent(getApplicationContext(),
							LiHeDetailAct.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "暂无包装信息",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		lv_pack = (ListView) findViewById(R.id.lv_pack);
		lv_pack.setAdapter(listAdapter);
		tv_tocustom=(TextView) findViewById(R.id.tv_tocustom);
		tv_tocustom.setOnClickListener(this);
		tv_pack_name = (TextView) findViewById(R.id.tv_pack_name);
		tv_pack_msg = (TextView) findViewById(R.id.tv_pack_msg);
		tv_pack_nodata = (TextView) findViewById(R.id.tv_pack_nodata);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tocustom:
			// selectedPack stays null until a row is tapped, so the button asks for a choice
			// first.
			if(selectedPack==null){
				MyToast.showToast("请选择包装");
			}else{
				Intent intent = new Intent(getApplicationContext(),
						CustomBoxAct.class);
				intent.putExtra(Packing, selectedPack);
				intent.putExtra(TeaHouseActiveFrag.TEASTORE, teastore);
				// Request code 1 is not checked later; onActivityResult looks only at the result
				// code.
				startActivityForResult(intent, 1);
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from the next screen is forwarded to this screen's caller and this
		// screen closes, so the whole flow unwinds in one step.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	private LongTimeTaskAdapter<PackingListBean> packAdapter = new LongTimeTaskAdapter<PackingListBean>() {
		@Override
		public void OnComplete(final PackingListBean... result) {
			MyProgressDialog.cancle();
			// A non-null error is shown as a toast and the list is left as it was.
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				final ArrayList<PackingListBean.Packing> packList = result[0]
						.getContent();
				// A missing or empty list hides the message and the list and shows the no-data
				// view instead.
				if (packList == null || packList.size() == 0) {
					tv_pack_msg.setVisibility(View.GONE);
					lv_pack.setVisibility(View.GONE);
					tv_pack_nodata.setVisibility(View.VISIBLE);
				} else {
					packs.clear();
					packs.addAll(packList);
					// The row listener captures packList, so a selection indexes the list that was
					// just loaded.
					listAdapter.setData(packList, new ListItemOnclickLisener() {
						@Override
						public void onclick(int position) {
							selectedPack = packList.get(position);
							tv_pack_name.setText("您选中了"
									+ selectedPack.getSpecificationName()
									+ "礼盒");
						}
					});
				}
			}
		}

		public void OnError(String message) {
			// An error only dismisses the dialog; the list stays as it was and the user sees no
			// message.
			MyProgressDialog.cancle();
		}
	};

}
