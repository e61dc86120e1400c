/*
 * Shows the "通用" page of the mine section: a title with a back button and five rows. Four rows
 * open another activity and one only shows a toast. onCreate sets instance, then the layout, then
 * the title and the row listeners. The listeners must come after setContentView because they look
 * up views in that layout.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 我的-通用
 */
public class MineCommonActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Set in every onCreate and cleared in its onDestroy, so it holds the most recently created instance.
	 */
	public static MineCommonActivity instance = null;
	LinearLayout  ll_mine_setting;
	LinearLayout ly_fenxianghaibao;  /**  分享海报    */
	LinearLayout ly_xieyi;           /**  我的协议    */
	LinearLayout ly_information;     /**  我的咨询	     */
	LinearLayout ll_about_haibao;     /**  关于海报	     */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.fragment_general);
		initTitle();
		initView();
	}

	private void initView() {
		ll_mine_setting = (LinearLayout)findViewById(R.id.ll_mine_setting);
		
		ll_mine_setting.setOnClickListener(this);
		ly_fenxianghaibao = (LinearLayout)findViewById(R.id.ly_fenxianghaibao);
		ly_xieyi = (LinearLayout)findViewById(R.id.ly_xieyi);
		ly_information = (LinearLayout)findViewById(R.id.ly_information);
		ll_about_haibao = (LinearLayout)findViewById(R.id.ll_about_haibao);
		
		ly_fenxianghaibao.setOnClickListener(this);
		ly_xieyi.setOnClickListener(this);
		ly_information.setOnClickListener(this);
		ll_about_haibao.setOnClickListener(this);
		
	}

	private void initTitle() {
		setTitle("通用", Color.WHITE);
		addLeftTitleButton(R.drawable.icon_back, TAG_BACK);
	}
	@Override
	public void onTitleClicked(View view, int tagId) {
		super.onTitleClicked(view, tagId);
		switch (view.getId()) {
		case 1:
			finish();
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_fenxianghaibao:
			startActivity(new Intent(getApplicationContext(),InviteXueBaoActivity.class));
		break;
		case R.id.ly_xieyi:
			// The web activity receives the agreement page address under the extra key url and its
			// heading under title.
			Intent intent = new Intent(getApplicationContext(),DiscountWebAct.class);
				String url = "http://shop.example/store/singleWapPage/UserAgreement.html";
				intent.putExtra("url", url);
				intent.putExtra("title", "用户协议");
				startActivity(intent);
		break;
		case R.id.ly_information:
			// This row only shows a short toast and opens no page.
			Toast.makeText(getApplicationContext(), "敬请期待!", Toast.LENGTH_SHORT).show();
		break;
		case R.id.ll_about_haibao:
			startActivity(new Intent(getApplicationContext(),AboutHaiBaoActivity.class));
		break;
		case R.id.ll_mine_setting:
			startActivity(new Intent(getApplicationContext(),SettingActivity.class));
		break;
	
		}
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops an older instance's destruction from clearing the reference to
		// a newer one.
		if (instance == this) {
			instance = null;
		}
	}
}
