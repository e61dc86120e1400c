/*
 * Shows the detail of one private-custom tea order, fetched from the web service by the id and
 * type passed in the launching intent. onCreate reads the intent, then initView binds the widgets
 * and picks which rows show for the type, initTitle adds the title button, and getData starts the
 * request. The request's callback, detailAdapter, fills the widgets that initView bound, so
 * initView has to run before getData. The title button either returns to a live GiftListDetailFrag
 * or starts a new one.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.bean.CustomListDetailBean;
import com.ellaria.teahouse.bean.CustomListDetailParam;
import com.ellaria.teahouse.bean.DeliverAddress;
import com.ellaria.teahouse.bean.PrivateTeaProduct;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import net.tsz.afinal.FinalBitmap;

public class GiftListDetailActivity extends BaseActivity{

	private RelativeLayout rl_address;
	private RelativeLayout rl_fee;
	private RelativeLayout rl_totalfee;
	private TextView tv_baozfee;
	private TextView tv_kuaidifee;
	private TextView tv_totalfee;
	private ImageView iv_caritem_head;
	private TextView tv_name;
	private TextView tv_dengji;
	private TextView tv_count;
	private TextView tv_neworderdetail_name;             //收件人姓名
	private TextView tv_neworderdetail_phone;            //收件人电话
	private TextView tv_neworderdetail_location;         //收件人地址
	private TextView tv_teahousename;                    //订制店铺
	private TextView tv_custom_state;                    //订制状态
	private TextView tv_cus_code;
	private TextView tv_cus_time;
	private TextView tv_cus_category;
	private TextView tv_friname;
	private TextView tv_cus_state;
	private TextView tv_state;
	private TextView tv_custom;
	/**
	 * Image loader that puts the product image into iv_caritem_head.
	 */
	private FinalBitmap afinal;
	private int teaId;
	private String imageUrl;
	private String name;
	private String time;
	private boolean receiveBy;
	private String status;
	private int type;
	private WebGetData webGetData;
	/**
	 * Tag handed to addLeftTitleButton and matched in onTitleClicked to recognise the title
	 * button.
	 */
	private final int TAG_LIST = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webGetData = WebGetData.getWebGetData();
		afinal = FinalBitmap.create(this);
		setContentView(R.layout.act_customlistdetail);
		Intent intent = getIntent();
		// Missing extras fall back to teaId 0 and type 9. Type 9 matches neither branch in
		// initView, so the layout's own visibilities stay.
		teaId = intent.getIntExtra("teaId",0);
		type = intent.getIntExtra("type",9);
		initView();
		initTitle();
		getData();
	}
	
	/**
	 * Shows the progress dialog and starts the detail request; the dialog is closed in
	 * detailAdapter.OnComplete.
	 */
	private void getData(){
		MyProgressDialog.show(this);
		CustomListDetailParam detailParam = new CustomListDetailParam();
		detailParam.setAccessInfo(com.ellaria.teahouse.util.CommonUtil.getAccessInfo());
		webGetData.getCustomListDetail(detailAdapter, detailParam, teaId, type).execute();
	}
	
	/**
	 * Callback for the detail request. Product and address are checked for null separately, so an
	 * order with no address still shows its product part, and the reverse. A null first result
	 * leaves every view as laid out.
	 */
	private LongTimeTaskAdapter<CustomListDetailBean> detailAdapter = new LongTimeTaskAdapter<CustomListDetailBean>() {

		@Override
		public void OnComplete(CustomListDetailBean... results) {
			MyProgressDialog.cancle();
			if(results[0]!=null){
				PrivateTeaProduct product = results[0].getPrivateTeaProduct();
				if(product!=null){
					// Appending "" turns a null value into the text "null" instead of throwing;
					// the same holds for the other +"" labels below.
					tv_cus_code.setText(product.getOrderId()+"");
					time = product.getTime();
					tv_cus_time.setText(time+"");
					receiveBy = product.isReceiveBy();
					if(receiveBy){
						tv_cus_state.setText("已领取");
					}else{
						tv_cus_state.setText("未领取");						
					}
					tv_teahousename.setText(product.getTeaStoreCardName()+"");
					status = product.getStatus();
					tv_custom_state.setText(status+"");
					// Packing, express and real fees are shown as returned, after the currency
					// sign, while the unit price below goes through CommonUtil.changeF2Y first.
					tv_baozfee.setText("￥"+product.getPackFee());
					tv_kuaidifee.setText("￥"+product.getExpressFee());
					tv_totalfee.setText("￥"+product.getRealFee());
					imageUrl = product.getSpecification().getImageUrl();
					afinal.display(iv_caritem_head, imageUrl);
					name = product.getSpecification().getSpecificationName();
					System.out.println(tv_name==null);
					tv_name.setText(""+name);
					tv_dengji.setText(product.getSpecification().getWeight()+"g/盒");
					// Unit price and amount share one label; a converted fee X and amount 2 give
					// "￥Xx2".
					tv_count.setText("￥" + CommonUtil.changeF2Y(product.getSpecification().getSpecificationFee()) + "x"
							+product.getAmount());
				}
				
				DeliverAddress deliverAddress = results[0].getDeliveryAddress();
				if(deliverAddress!=null){
					tv_neworderdetail_name.setText(deliverAddress.getRecievName()+"");             //收件人姓名
					tv_neworderdetail_phone.setText(deliverAddress.getPhoneNum()+"");            //收件人电话
					tv_neworderdetail_location.setText(deliverAddress.getFullAddress()+"");         //收件人地址
				}
			}
		}
		
	};
	/**
	 * Binds every widget before any data arrives, then sets visibility by type. Type 1 hides the
	 * address and fee rows and the friend name but shows the claim state. Type 3 shows address and
	 * fees and hides the claim state. Any other type leaves the layout unchanged, including the
	 * category text.
	 */
	private void initView() {
		tv_cus_code = (TextView) findViewById(R.id.tv_cus_code);
		tv_cus_time = (TextView) findViewById(R.id.tv_cus_time);
		tv_cus_category = (TextView) findViewById(R.id.tv_cus_category);
		tv_friname = (TextView) findViewById(R.id.tv_friname);
		tv_cus_state = (TextView) findViewById(R.id.tv_cus_state);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_custom = (TextView) findViewById(R.id.tv_custom);
		tv_custom_state = (TextView) findViewById(R.id.tv_custom_state);
		tv_neworderdetail_name = (TextView) findViewById(R.id.tv_neworderdetail_name);
		tv_neworderdetail_phone = (TextView) findViewById(R.id.tv_neworderdetail_phone);
		tv_neworderdetail_location = (TextView) findViewById(R.id.tv_neworderdetail_location);
		tv_teahousename = (TextView) findViewById(R.id.tv_teahousename);
		rl_fee = (RelativeLayout) findViewById(R.id.rl_fee);
		rl_totalfee = (RelativeLayout) findViewById(R.id.rl_totalfee);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		tv_baozfee = (TextView) findViewById(R.id.tv_baozfee);
		tv_kuaidifee = (TextView) findViewById(R.id.tv_kuaidifee);
		tv_totalfee = (TextView) findViewById(R.id.tv_totalfee);
		iv_caritem_head = (ImageView) findViewById(R.id.iv_caritem_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_dengji = (TextView) findViewById(R.id.tv_dengji);
		tv_count = (TextView) findViewById(R.id.tv_count);
		if(type==1){
			tv_cus_category.setText("赠送好友");
			rl_address.setVisibility(View.GONE);
			rl_fee.setVisibility(View.GONE);
			rl_totalfee.setVisibility(View.GONE);
			tv_custom_state.setVisibility(View.VISIBLE);
			tv_custom.setVisibility(View.VISIBLE);
			tv_cus_state.setVisibility(View.VISIBLE);
			tv_state.setVisibility(View.VISIBLE);
			tv_friname.setVisibility(View.GONE);
		}else if(type==3){
			tv_cus_category.setText("提货自用");
			rl_address.setVisibility(View.VISIBLE);
			rl_fee.setVisibility(View.VISIBLE);
			rl_totalfee.setVisibility(View.VISIBLE);
			tv_custom_state.setVisibility(View.VISIBLE);
			tv_custom.setVisibility(View.VISIBLE);
			tv_cus_state.setVisibility(View.GONE);
			tv_state.setVisibility(View.GONE);
			tv_friname.setVisibility(View.GONE);
		}
		
	}

	/**
	 * setBounds gives the arrow drawable its intrinsic size, which setCompoundDrawables needs in
	 * order to draw it.
	 */
	private void initTitle() {
		setTitle("私人订制详情");
		TextView tvLeft = new TextView(getApplicationContext());
		tvLeft.setText("订制明细");
		tvLeft.setTextSize(15);
		tvLeft.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable= getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvLeft.setCompoundDrawables(drawable, null, null, null);
		tvLeft.setGravity(Gravity.CENTER);
		addLeftTitleButton(tvLeft, TAG_LIST);
	}
	
	@Override
	public void onTitleClicked(View v, int tag) {
		super.onTitleClicked(v, tag);
		switch (tag) {
		case TAG_LIST:
			// If the static instance records no live list screen, a fresh one is started before
			// closing; otherwise this screen only finishes.
			if(null == GiftListDetailFrag.instance|| GiftListDetailFrag.instance.isFinishing()){
				startActivity(new Intent(getApplicationContext(), GiftListDetailFrag.class));
				finish();
			}else{
				finish();
			}
			break;
		default:
			break;
		}

	}

}
