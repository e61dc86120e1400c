/*
 * Shows one tea estate's detail page in a WebView and lets the user add it to a local cart, toggle
 * it as a favourite, or call its service number. The estate arrives as a serialized intent extra,
 * and its card id drives the page URL, the cart matching and every favourite request. Cart rows
 * live in the CmApplication.db store, and the badge count is rebuilt from their amounts on each
 * create. Favourite state comes from a server query started in onCreate. Collect and cancel
 * requests then flip it, and each answer arrives in one of three LongTimeTaskAdapter callbacks.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.bean.CollectParam;
import com.ellaria.teahouse.bean.CustomListDetailParam;
import com.ellaria.teahouse.bean.FavoriteBean;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.fragment.XueBaoFrag;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.L;
import com.ellaria.teahouse.util.MyUtil;
import com.ellaria.teahouse.util.WebViewUtils;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;
import java.util.List;

public class TeaHouseDetailAct extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private LinearLayout ll_good_detaile_shopcar;
	private TextView tv_goods_topay;
	private HotTeaStoreList teaStore;
	private Button bt_shoppcar_num;
	private List<HotTeaStoreList> car_list = new ArrayList<HotTeaStoreList>();
	/**
	 * Badge count: the sum of the saved rows' amounts at start, plus one for each add-to-cart tap
	 * on this screen.
	 */
	private int car_size;
	private LinearLayout ll_good_detaile_collect;
	private ImageView iv_good_detaile_collect;
	private WebGetData webGetData;
	/**
	 * Starts false and stays false until favoriteAdapter answers, so a tap before then sends a
	 * collect request, not a cancel.
	 */
	private boolean isFavorite = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teahousedetail);
		webGetData = WebGetData.getWebGetData();
		// The estate must be present in the intent, because every later step reads its card id and
		// none checks for null.
		teaStore = (HotTeaStoreList) getIntent().getSerializableExtra(
				XueBaoFrag.TEAHOUSE);
		// Loaded before initView because initView sums these rows into the badge count.
		car_list = CmApplication.db.findAll(HotTeaStoreList.class);
		initTitle();
		initView();
		// Runs after initView because favoriteAdapter writes to the collect icon that initView
		// looks up.
		getData();
	}

	private void getData() {
		CustomListDetailParam param = new CustomListDetailParam();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		webGetData
				.isFavorite(favoriteAdapter, teaStore.getTeaStoreCardId(), param)
				.execute();
	}

	private void initTitle() {
		setTitle("庄园详情");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.wv_content);
		WebViewUtils.webViewSetting(webView, getApplicationContext());
		// The detail page itself is server-rendered and selected only by the card id query
		// parameter.
		String url = "http://shop.example/privateTeaStore/singleWapPage/teaStoreDetails.html?teaStoreCardId="
				+ teaStore.getTeaStoreCardId();
		webView.loadUrl(url);
		L.d(url);
		ll_good_detaile_shopcar = (LinearLayout) findViewById(R.id.ll_good_detaile_shopcar);
		ll_good_detaile_shopcar.setOnClickListener(this);
		tv_goods_topay = (TextView) findViewById(R.id.tv_goods_topay);
		tv_goods_topay.setOnClickListener(this);
		bt_shoppcar_num = (Button) findViewById(R.id.bt_shoppcar_num);
		// The result may be null, which leaves the badge at 0. For example, saved rows with
		// amounts 2 and 3 give a badge of 5.
		if (car_list != null) {
			for (HotTeaStoreList tea : car_list) {
				car_size += tea.getAmount();
			}
		}
		bt_shoppcar_num.setText(car_size + "");
		ll_good_detaile_collect = (LinearLayout) findViewById(R.id.ll_good_detaile_collect);
		ll_good_detaile_collect.setOnClickListener(this);
		iv_good_detaile_collect = (ImageView) findViewById(R.id.iv_good_detaile_collect);
		findViewById(R.id.ll_good_detail_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Add to cart: a saved row with the same card id has its amount raised by one and updated,
		// and the return skips the save below. So a second tap on the same estate raises amount 1
		// to 2 rather than adding a duplicate row.
		case R.id.tv_goods_topay:
			List<HotTeaStoreList> save_tea = CmApplication.db
					.findAll(HotTeaStoreList.class);
			if (save_tea != null && save_tea.size() > 0) {
				for (HotTeaStoreList tea : save_tea) {
					if (tea.getTeaStoreCardId() == teaStore.getTeaStoreCardId()) {
						tea.setAmount(tea.getAmount() + 1);
						CmApplication.db.update(tea);
						car_size++;
						bt_shoppcar_num.setText(car_size + "");
						return;
					}
				}
			}
			// Reached only when no saved row matched, and it stores the intent's object as a new
			// row. The badge still rises by exactly one, whatever amount that object carries.
			CmApplication.db.save(teaStore);
			car_size++;
			bt_shoppcar_num.setText(car_size + "");
			break;
		case R.id.ll_good_detaile_shopcar:
			// Cart button: closes any live CollectAct and ClassifyActivity screens, broadcasts the
			// cart action through startCar, and then finishes this screen.
			if (CollectAct.instance != null
					&& !CollectAct.instance.isFinishing()) {
				CollectAct.instance.finish();
			}
			startCar();
			if (ClassifyActivity.instance != null
					&& !ClassifyActivity.instance.isFinishing()) {
				ClassifyActivity.instance.finish();
			}
			finish();
			break;
		case R.id.ll_good_detaile_collect:
			// Logged-out users are sent to login. Logged-in users get a cancel or a collect
			// depending on the last known favourite state.
			if (!CommonUtil.isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				if (isFavorite) {
					cancel();
				} else {
					collect();
				}
			}
			break;
		case R.id.ll_good_detail_phone:
			MyUtil.intentToPhone(this, teaStore.getServicePhoneNumber());
			break;
		default:
			break;
		}
	}

	private void collect() {
		// The progress dialog opened here is closed in collectAdapter's completion.
		MyProgressDialog.show(this);
		CollectParam param = new CollectParam();
		param.setTeaStoreCardProductId(teaStore.getTeaStoreCardId());
		param.setAccessInfo(CommonUtil.getAccessInfo());
		webGetData.collect(collectAdapter, param).execute();

	}

	private void cancel() {
		MyProgressDialog.show(this);
		CollectParam param = new CollectParam();
		param.setTeaStoreCardProductId(teaStore.getTeaStoreCardId());
		param.setAccessInfo(CommonUtil.getAccessInfo());
		webGetData.cancelCollect(cancelAdapter, param).execute();
	}

	private void startCar() {
		Intent intent = new Intent();
		// Sends an implicit broadcast with the MainActivity.TOCAR action and then closes this
		// screen.
		intent.setAction(MainActivity.TOCAR);
		sendBroadcast(intent);
		finish();
	}

	private LongTimeTaskAdapter<Boolean> collectAdapter = new LongTimeTaskAdapter<Boolean>() {

		@Override
		public void OnComplete(Boolean... result) {
			MyProgressDialog.cancle();
			// Only a true result changes the flag and icon. The "collect" broadcast tells any
			// registered receivers that favourites changed.
			if (result[0]) {
				Toast.makeText(getApplicationContext(), "收藏成功",
						Toast.LENGTH_SHORT).show();
				isFavorite = true;
				iv_good_detaile_collect
						.setBackgroundResource(R.drawable.me_icon_collect);
				Intent intent = new Intent("collect");
				sendBroadcast(intent);
			}
		}
	};

	private LongTimeTaskAdapter<Boolean> cancelAdapter = new LongTimeTaskAdapter<Boolean>() {

		@Override
		public void OnComplete(Boolean... result) {
			MyProgressDialog.cancle();
			// Mirrors collectAdapter: a true result clears the flag, restores the plain icon and
			// sends the same "collect" broadcast.
			if (result[0]) {
				Toast.makeText(getApplicationContext(), "取消收藏",
						Toast.LENGTH_SHORT).show();
				isFavorite = false;
				iv_good_detaile_collect
						.setBackgroundResource(R.drawable.collection);
				Intent intent = new Intent("collect");
				sendBroadcast(intent);
			}
		}
	};

	private LongTimeTaskAdapter<FavoriteBean> favoriteAdapter = new LongTimeTaskAdapter<FavoriteBean>() {

		@Override
		public void OnComplete(FavoriteBean... result) {
			// A null answer leaves isFavorite false and the icon as laid out.
			if (result[0] != null) {
				isFavorite = result[0].isFavorite();
				iv_good_detaile_collect
						.setBackgroundResource(isFavorite ? R.drawable.me_icon_collect
								: R.drawable.collection);

			}
		}
	};
}
