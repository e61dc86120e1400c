/*
 * Hosts the app's home screen, where four tab rows in the layout switch which of four lazily
 * created fragments is shown in a shared body container. onCreate registers a receiver that jumps
 * to the third tab, builds the tabs with the first one shown, and publishes itself in the static
 * instance. It then sends a version check, whose UpdateBean result fills static PackageHelper
 * fields before PackageHelper.checkUpdate is called. oldIndex is the state every tab switch
 * shares, so tapping the tab already shown does nothing.
 */
package com.ellaria.teahouse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ellaria.teahouse.bean.CheckVersionRequestBean;
import com.ellaria.teahouse.bean.UpdateBean;
import com.ellaria.teahouse.fragment.MineFrag;
import com.ellaria.teahouse.fragment.ShopCarFrag;
import com.ellaria.teahouse.fragment.TeaHouseFrag;
import com.ellaria.teahouse.fragment.XueBaoFrag;
import com.ellaria.teahouse.util.FragmentActiivtyStack;
import com.ellaria.teahouse.util.MyUtil;
import com.ellaria.teahouse.util.PackageHelper;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.HashMap;

/**
 *  首页
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout rl_xuebao, rl_shopcar, rl_person, rl_store;
	private HashMap<String, FragmentActiivtyStack> fragmentStack;
	public static String TOCAR = "tocar";
	private ToCarReceiver toCarReceiver;
	public static MainActivity instance = null;
	// 首页子fragment
	private TeaHouseFrag storeFrag;
	private XueBaoFrag xuebaoFrag;
	private ShopCarFrag shopcarFrag;
	private MineFrag mineFrag;
	private int oldIndex = -1;
	public static FragmentTabHost tabHost;
	private UpdateBean updateBean;

	/**
	 * Handles the version check result, and only a non-null first result is used. When isUpdate is
	 * 1, it marks an update as needed, copies any non-null info and download address, and sets
	 * force_update when forceUpdate is 1. checkUpdate runs for every non-null result, including
	 * one that reports no update. These PackageHelper fields are only set here and are never
	 * cleared.
	 */
	private LongTimeTaskAdapter<UpdateBean> updater = new LongTimeTaskAdapter<UpdateBean>() {
		@Override
		public void OnComplete(UpdateBean... result) {

			if (result[0] != null) {
				updateBean = result[0];
				if (updateBean.getIsUpdate() != null
						&& updateBean.getIsUpdate() == 1) {
					PackageHelper.needUpdatePackage = true;
					if (updateBean.getUpdateInfo() != null) {
						PackageHelper.updateInfo = updateBean.getUpdateInfo();
					}
					if (updateBean.getUpdateUrl() != null) {
						PackageHelper.upadteAPKUrl = updateBean.getUpdateUrl();
					}
					// 强制更新
					if (updateBean.getForceUpdate() == 1) {
						PackageHelper.force_update = true;
					}
				}
				PackageHelper.checkUpdate(MainActivity.this);
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		receiverRegist();
		fragmentStack = new HashMap<>();
		initTabHost();
		instance = this;
		checkVersion();
	}

	/***
	 * 获取版本号
	 */
	private void checkVersion() {
		// Sends the installed versionCode in the request, and passes updater as the handler for
		// the resulting UpdateBean.
		int version = MyUtil.getVersion(this).versionCode;
		CheckVersionRequestBean request = new CheckVersionRequestBean();
		request.setClientVersion(version);
		WebGetData.getWebGetData().checkAppVersion(updater, request)
				.execute();
	}

	private void initTabHost() {
		rl_xuebao = (RelativeLayout) findViewById(R.id.rl_xuebao);
		rl_store = (RelativeLayout) findViewById(R.id.rl_store);
		rl_shopcar = (RelativeLayout) findViewById(R.id.rl_shopcar);
		rl_person = (RelativeLayout) findViewById(R.id.rl_person);
		rl_xuebao.setOnClickListener(this);
		rl_store.setOnClickListener(this);
		rl_shopcar.setOnClickListener(this);
		rl_person.setOnClickListener(this);
		// This call always runs the full switch on startup, because oldIndex starts at -1.
		setBodyView(0);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果是第一个就提示是否要退出应用
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			return true;
		}
		// Keys other than back are reported as not handled, and super.onKeyDown is not called for
		// them.
		return false;
	}

	// 初次按下时间，用来判断短时间内是否复点
	private long lastBackPressTime;

	private void receiverRegist() {
		toCarReceiver = new ToCarReceiver();
		IntentFilter intentFilter = new IntentFilter(TOCAR);
		this.registerReceiver(toCarReceiver, intentFilter);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate, so each created activity removes its own
		// receiver.
		this.unregisterReceiver(toCarReceiver);
	}

	class ToCarReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already limits the receiver to TOCAR. This check repeats that guard
			// before switching to the ShopCarFrag tab at index 2.
			if (TOCAR.equals(intent.getAction())) {
				setBodyView(2);
			}
		}
	}

	/**
	 * Indexes 0 to 3 select XueBaoFrag, TeaHouseFrag, ShopCarFrag and MineFrag. Each case clears
	 * every row's highlight and highlights its own row. It creates its fragment on first use and
	 * adds it to ll_body_view once. It then hides any of the other three that were added, shows
	 * its own and commits. Hiding instead of replacing keeps each fragment alive between switches.
	 * Any other index clears the highlights and stores oldIndex but commits nothing.
	 */
	private void setBodyView(int index) {

		if (oldIndex != index) {
			oldIndex = index;
			FragmentTransaction t = getSupportFragmentManager()
					.beginTransaction();
			rl_xuebao.setSelected(false);
			rl_store.setSelected(false);
			rl_shopcar.setSelected(false);
			rl_person.setSelected(false);
			switch (index) {
			case 0:
				rl_xuebao.setSelected(true);
				if (xuebaoFrag == null) {
					xuebaoFrag = new XueBaoFrag();
				}
				if (!xuebaoFrag.isAdded()) {
					t.add(R.id.ll_body_view, xuebaoFrag);

				}

				if (storeFrag != null && storeFrag.isAdded()) {
					t.hide(storeFrag);
				}
				if (shopcarFrag != null && shopcarFrag.isAdded()) {
					t.hide(shopcarFrag);
				}

				if (mineFrag != null && mineFrag.isAdded()) {
					t.hide(mineFrag);
				}
				t.show(xuebaoFrag);
				// commitAllowingStateLoss lets a switch commit even after the activity's state was
				// saved, such as when the broadcast arrives while the activity is in the
				// background.
				t.commitAllowingStateLoss();
				break;
			case 1:
				rl_store.setSelected(true);
				if (storeFrag == null) {
					storeFrag = new TeaHouseFrag();
				}
				if (!storeFrag.isAdded()) {
					t.add(R.id.ll_body_view, storeFrag);
				}

				if (xuebaoFrag != null && xuebaoFrag.isAdded()) {
					t.hide(xuebaoFrag);
				}
				if (shopcarFrag != null && shopcarFrag.isAdded()) {
					t.hide(shopcarFrag);
				}

				if (mineFrag != null && mineFrag.isAdded()) {
					t.hide(mineFrag);
				}
				t.show(storeFrag);
				t.commitAllowingStateLoss();
				break;
			case 2:
				rl_shopcar.setSelected(true);
				if (shopcarFrag == null) {
					shopcarFrag = new ShopCarFrag();
				}
				if (!shopcarFrag.isAdded()) {
					t.add(R.id.ll_body_view, shopcarFrag);
				}

				if (xuebaoFrag != null && xuebaoFrag.isAdded()) {
					t.hide(xuebaoFrag);
				}
				if (storeFrag != null && storeFrag.isAdded()) {
					t.hide(storeFrag);
				}

				if (mineFrag != null && mineFrag.isAdded()) {
					t.hide(mineFrag);
				}
				t.show(shopcarFrag);
				t.commitAllowingStateLoss();
				break;
			case 3:
				rl_person.setSelected(true);
				if (mineFrag == null) {
					mineFrag = new MineFrag();
				}
				if (!mineFrag.isAdded()) {
					t.add(R.id.ll_body_view, mineFrag);
				}

				if (xuebaoFrag != null && xuebaoFrag.isAdded()) {
					t.hide(xuebaoFrag);
				}
				if (storeFrag != null && storeFrag.isAdded()) {
					t.hide(storeFrag);
				}
				if (shopcarFrag != null && shopcarFrag.isAdded()) {
					t.hide(shopcarFrag);
				}
				t.show(mineFrag);
				t.commitAllowingStateLoss();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Maps each tab row's id to its setBodyView index; other ids are ignored.
		switch (v.getId()) {
		case R.id.rl_xuebao:
			setBodyView(0);
			break;
		case R.id.rl_store:
			setBodyView(1);
			break;

		case R.id.rl_shopcar:
			setBodyView(2);
			break;

		case R.id.rl_person:
			setBodyView(3);
			break;
		default:
			break;
		}

	}

}
