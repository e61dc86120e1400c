/*
 * Wallet screen with a back arrow in the title and four rows; every row, when tapped, only shows
 * the same "敬请期待" toast.
 */
package com.ellaria.teahouse;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellaria.teahouse.view.MyToast;

public class WalleteActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_paypwd;
	private RelativeLayout rl_order;
	private RelativeLayout rl_huibibao;
	private RelativeLayout rl_huibi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rela_wallet);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle("钱包");
		// `TAG_BACK` is handled by the base class.
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		findViewById(R.id.rl_paypwd).setOnClickListener(this);
		findViewById(R.id.rl_order).setOnClickListener(this);
		findViewById(R.id.rl_huibibao).setOnClickListener(this);
		findViewById(R.id.rl_huibi).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each of the four row ids maps to an identical toast; no other screen is opened from
		// here.
		switch (v.getId()) {
		case R.id.rl_huibibao:
			MyToast.showToast("敬请期待");
			break;
		case R.id.rl_huibi:
			MyToast.showToast("敬请期待");
			break;
		case R.id.rl_paypwd:
			MyToast.showToast("敬请期待");
			break;
		case R.id.rl_order:
			MyToast.showToast("敬请期待");
			break;
		}

	}
}
