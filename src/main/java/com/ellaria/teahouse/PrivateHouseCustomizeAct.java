/*
 * Shows the details of an activated store card passed in the intent as a serialized
 * ActiveHouseList. onCreate reads the card id from it and fetches fresh details, and detailAdapter
 * fills the views and keeps the latest record and remaining stock. The customize action is allowed
 * only when that stock is non-zero; it is opened for a result, and a result code of 1 triggers a
 * new fetch so the figures refresh. Two other entries open the card's order list and a web page
 * for the card.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.TeaStoreDetailRequest;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.fragment.TeaHouseActiveFrag;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

public class PrivateHouseCustomizeAct extends BaseActivity implements
		View.OnClickListener {

	private ActiveHouseList teastore;
	private int teaStoreCardId;

	private ImageView imag_logo;
	
	private TextView tv_house_actived_name, tv_house_actived_spec,
			tv_house_actived_level, tv_house_actived_yield,
			tv_house_actived_latitude, tv_house_actived_altitude,
			tv_house_actived_stock, tv_house_actived_customized;
	
	/**
	 * Stays 0 until the first fetch succeeds, so the customize action is refused before details
	 * load.
	 */
	private long leftOutPut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_private_house_actived);
		// The extra must be present; its card id drives every later fetch and link.
		teastore = (ActiveHouseList) getIntent().getSerializableExtra(
				TeaHouseActiveFrag.TEASTORE);
		teaStoreCardId = teastore.getTeaStoreCardId();
		initTitle();
		initView();
		getData();
	}

	private void getData() {
		// The progress dialog is closed in both callbacks of detailAdapter.
		MyProgressDialog.show(this);
		TeaStoreDetailRequest param = new TeaStoreDetailRequest();		
		param.setTeaStoreCardId(teaStoreCardId);
		WebGetData.getWebGetData().getTeaStoreDetail(detailAdapter, param)
				.execute();
	}

	private LongTimeTaskAdapter<ActiveHouseList> detailAdapter = new LongTimeTaskAdapter<ActiveHouseList>() {

		@Override
		public void OnComplete(ActiveHouseList... result) {
			MyProgressDialog.cancle();
			// Expects at least one result; on an error reply the views keep their previous
			// contents.
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				// Replacing the stored record means later customize intents carry the refreshed
				// data.
				teastore = result[0];
				leftOutPut = result[0].getLeftOutPut();
				tv_house_actived_name.setText(result[0].getName());
				tv_house_actived_spec.setText(result[0].getStandardName());
				tv_house_actived_level.setText(result[0].getRankDecription());
				// Yield is shown in kilograms, while stock and customized amount below are shown
				// in grams.
				tv_house_actived_yield.setText(CommonUtil.changeG2KG(result[0].getOutput()) + "kg");
				tv_house_actived_latitude.setText("北纬"+ result[0].getPosition().getNorthLatitude()+ " " + "东经"
								+ result[0].getPosition().getEastLongitude());
				tv_house_actived_altitude.setText(result[0].getPosition().getHeight() + "m");
				tv_house_actived_stock.setText(result[0].getLeftOutPut()+ "g");
				tv_house_actived_customized.setText("-"+result[0].getMadeAmount()+"g");
				// Only the first picture is displayed; with no pictures the image view keeps what
				// the layout gives it.
				if(result[0].getPictures()!=null&&result[0].getPictures().size()>0){
					CmApplication.afinal.display(imag_logo, result[0].getPictures().get(0).getPicUrl());
				}
			}
		}

		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
		}
	};

	private void initTitle() {
		setTitle("私家庄园");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		findViewById(R.id.tv_house_actived_customize).setOnClickListener(this);
		findViewById(R.id.rl_house_actived_detail).setOnClickListener(this);//庄园信息
		findViewById(R.id.rl_house_actived_detailed).setOnClickListener(this);//订单列表
		tv_house_actived_name = (TextView) findViewById(R.id.tv_house_actived_name);
		tv_house_actived_spec = (TextView) findViewById(R.id.tv_house_actived_spec);
		tv_house_actived_level = (TextView) findViewById(R.id.tv_house_actived_level);
		tv_house_actived_yield = (TextView) findViewById(R.id.tv_house_actived_yield);
		tv_house_actived_latitude = (TextView) findViewById(R.id.tv_house_actived_latitude);
		tv_house_actived_altitude = (TextView) findViewById(R.id.tv_house_actived_altitude);
		tv_house_actived_stock = (TextView) findViewById(R.id.tv_house_actived_stock);
		tv_house_actived_customized = (TextView) findViewById(R.id.tv_house_actived_customized);
		// The card's logo is drawn into the view with id home_viewpager.
		imag_logo = (ImageView) findViewById(R.id.home_viewpager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_house_actived_customize:
			// Only an exact zero blocks; any other value, including an unloaded one after a failed
			// fetch that left it unchanged, lets the screen open.
			if (leftOutPut==0) {
				MyToast.showToast("余量不够");
			} else {
				Intent intent = new Intent(PrivateHouseCustomizeAct.this,
						CustomizePackListAct.class);
				intent.putExtra(TeaHouseActiveFrag.TEASTORE, teastore);
				// Request code 1 is sent, but onActivityResult looks only at the result code.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.rl_house_actived_detailed:
			Intent intentList = new Intent(getApplicationContext(),CustomListActivity.class);
			intentList.putExtra("teaStoreCardId", teaStoreCardId);
			startActivity(intentList);
			break;
		case R.id.rl_house_actived_detail:
			Intent intent_detail = new Intent(this, DiscountWebAct.class);
			// The web page is addressed by appending the card id as a query parameter.
			intent_detail.putExtra(
					"url",
					"http://cards.example/privateTeaStore/singleWapPage/teaStoreCardDetails.html?teaStoreCardId="
							+ teastore.getTeaStoreCardId());
			intent_detail.putExtra("title", "庄园详情");
			startActivity(intent_detail);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of 1 from any launched screen reloads the details so remaining stock reflects
		// the new customization.
		if (resultCode == 1) {
			getData();
		}
	}
}
