/*
 * Lists the stores selected in the shopping cart, read-only with check boxes hidden, totals their
 * price and quantity, and submits a trade order on confirm. onCreate reads the selected list from
 * the intent, and initView computes totle_fee and totle_acount once. Pressing tv_order_ensure
 * builds a CreateTradeOrderBean from those totals, with one ProductCreateOrder per store, and
 * sends it through WebGetData. On success createOrderAdapter broadcasts DELETE_ACTION and opens
 * PayActivity with the stores, the order id and the total fee.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.ShopCarAdapter;
import com.ellaria.teahouse.bean.CreateOrderBean;
import com.ellaria.teahouse.bean.CreateTradeOrderBean;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.bean.TeaMall;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.fragment.ShopCarFrag;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.view.ScrollListview;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAct extends BaseActivity implements View.OnClickListener {

	private ShopCarAdapter caradapter;
	private ScrollListview lv_content;
	private List<HotTeaStoreList> selectedStore;
	private TextView tv_need_heji, tv_need_total, tv_need_count, tv_need_price,
			tv_order_ensure;
	/**
	 * Both totals start at zero and are added up once in initView. onClick then sends them
	 * unchanged.
	 */
	private int  totle_acount;
	private long totle_fee;

	public static ConfirmOrderAct instance;
	private ArrayList<TeaMall> teaList;
	/**
	 * Keys for the order id and total fee extras put into the PayActivity intent. DELETE_ACTION is
	 * the action of the broadcast sent after an order is created.
	 */
	public static String OrderId = "orderId";
	public static String TOTLE_FEE = "totle_fee";
	public static String DELETE_ACTION = "delete_action";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_confirmorder);
		instance = this;
		// The cart screen must supply a non-null list under ShopCarFrag.SELECTEDSTORE, because
		// both initView and onClick iterate it.
		selectedStore = (List<HotTeaStoreList>) getIntent().getSerializableExtra(
				ShopCarFrag.SELECTEDSTORE);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle("确认订单");
		TextView leftTitle = new TextView(getApplicationContext());
		leftTitle.setText("取消");
		leftTitle.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		leftTitle.setCompoundDrawables(drawable, null, null, null);
		leftTitle.setGravity(Gravity.CENTER);
		addLeftTitleButton(leftTitle, TAG_BACK);
	}
	//根据是否成功创建交易订单发送删除广播
	  protected void sendBrocast() {
	        Intent intent = new Intent();
	        intent.setAction(DELETE_ACTION);
	        sendBroadcast(intent);
	    }

	private void initView() {
		lv_content = (ScrollListview) findViewById(R.id.lv_content);
		caradapter = new ShopCarAdapter(this);
		caradapter.setCheckBoxVisiable(false);
		lv_content.setAdapter(caradapter);
		caradapter.setData(selectedStore,null);
		tv_need_heji = (TextView) findViewById(R.id.tv_need_heji);
		tv_need_total = (TextView) findViewById(R.id.tv_need_total);
		tv_need_count = (TextView) findViewById(R.id.tv_need_count);
		tv_need_price = (TextView) findViewById(R.id.tv_need_price);
		tv_order_ensure = (TextView) findViewById(R.id.tv_order_ensure);
		tv_order_ensure.setOnClickListener(this);
		// Each store adds unit price times amount to the fee and adds its amount to the count. For
		// stores priced 1500 x 2 and 800 x 1, totle_fee becomes 3800 and totle_acount becomes 3.
		for (HotTeaStoreList store : selectedStore) {
			totle_fee=totle_fee+store.getTotalPrice()*store.getAmount();
			totle_acount=totle_acount+store.getAmount();
		}
		// Formatting uses com.ellaria.teahouse.common.CommonUtil.changeF2Y, a different CommonUtil
		// from the util one that onClick uses for access info.
		tv_need_heji.setText("¥" + CommonUtil.changeF2Y(totle_fee));
		tv_need_price.setText("¥" + CommonUtil.changeF2Y(totle_fee));
		tv_need_total.setText("共" + totle_acount + "件商品");
		tv_need_count.setText("共" + totle_acount + "件");
	}

	//点击确定生成交易订单
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_order_ensure:
			MyProgressDialog.show(this);
			CreateTradeOrderBean createTradeOrderBean = new CreateTradeOrderBean();
			List<ProductCreateOrder> productList=new ArrayList<ProductCreateOrder>();
			createTradeOrderBean.setAccessInfo(com.ellaria.teahouse.util.CommonUtil.getAccessInfo());
			createTradeOrderBean.setTotalPrice(totle_fee);
			createTradeOrderBean.setTotalProductCount(totle_acount);
			for(HotTeaStoreList teaStore:selectedStore){
				ProductCreateOrder product=new ProductCreateOrder();
				// Price is the per-unit getTotalPrice value and totalCount is the amount, the same
				// two terms summed in initView.
				product.setProductId(teaStore.getTeaStoreCardId());
				product.setPrice(teaStore.getTotalPrice());
				product.setTotalCount(teaStore.getAmount());
				product.setShopId(teaStore.getShopId());
				productList.add(product);
			}
			createTradeOrderBean.setProductList(productList);
			
			WebGetData.getWebGetData()
					.getCreateTradeOrder(createTradeOrderBean,
							createOrderAdapter).execute();
			break;
		}
	}
	// 创建订单的adapter
	private LongTimeTaskAdapter<CreateOrderBean> createOrderAdapter = new LongTimeTaskAdapter<CreateOrderBean>() {
		public void OnComplete(CreateOrderBean... result) {
			MyProgressDialog.cancle();
			if (result[0] != null) {
				// A non-null errors string means the server rejected the order. It is shown as a
				// toast and the user stays on this screen.
				if (result[0].getErrors() != null) {
					MyToast.showToast(result[0].getErrors());
				} else {
					//根据是否成功创建交易订单发送删除广播
					sendBrocast();
					Intent intent = new Intent(ConfirmOrderAct.this,
							PayActivity.class);
					intent.putExtra(ShopCarFrag.SELECTEDSTORE, (Serializable) selectedStore);
					// The order id is concatenated with an empty string so it travels as a String
					// extra, while totle_fee travels as a long.
					intent.putExtra(OrderId, result[0].getOrderId()+"");
					intent.putExtra(TOTLE_FEE, totle_fee);
					startActivity(intent);
				}
			}
		};

		@Override
		public void OnError(String error) {
			// Only the progress dialog is closed; no message is shown and the screen stays open.
			MyProgressDialog.cancle();

		};
	};
}
