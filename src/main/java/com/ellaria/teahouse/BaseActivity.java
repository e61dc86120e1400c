/*
 * Base for the app's screens. Every setContentView variant builds a new TitleBar once the content
 * is set, and the title helpers forward to it. Subclasses therefore must call setContentView
 * before adding title buttons. The add, hide, show, enable and disable helpers silently do nothing
 * while titleBar is null, but setTitle, showTitleBar and hideTitleBar dereference it and need it
 * set. Title bar taps come back through onTitleClicked, where TAG_BACK closes the page.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellaria.teahouse.util.DensityUtil;
import com.ellaria.teahouse.view.TitleBar;

/**
 * activity基类
 */
public class BaseActivity extends FragmentActivity implements
		OnTitleClickListner {
	protected TitleBar titleBar;
	public static final int TAG_BACK = 0x01;//标题栏返回按钮
	/**
	 * Raised by showMoreReqWaitting and lowered by dismissMoreReqWaitting; in this class it is
	 * changed only by these two methods.
	 */
	private int reqCount = 0;
	/**
	 * 统一处理标题栏点击事件，返回按钮关闭当前页面
	 */
	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_BACK:
			// Any Throwable from finish is caught and ignored, so a back tap never propagates an
			// error out of the click handler.
			try {
				finish();
			} catch (Throwable e) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		postSetContentView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		postSetContentView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		postSetContentView();
	}

	private void postSetContentView() {
		// This runs after every setContentView variant, so titleBar always refers to a bar built
		// for the current content view.
		titleBar = new TitleBar(this, this);

	}

	public void showMoreReqWaitting() {
        reqCount++;
	}

	protected void dismissMoreReqWaitting() {
        reqCount--;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void enableBackButton() {
		// Builds a back arrow with padding of 10, 14, 30 and 14 (left, top, right, bottom) passed
		// through DensityUtil.dip2px, which enlarges the tap area. It registers the arrow under
		// TAG_BACK so the base handler closes the page.
		ImageView backBtn = new ImageView(this);
		backBtn.setImageResource(R.drawable.arrow_left);
		backBtn.setPadding(DensityUtil.dip2px(10), DensityUtil.dip2px(14),
				DensityUtil.dip2px(30), DensityUtil.dip2px(14));
		this.addLeftTitleButton(backBtn, TAG_BACK);
	}

	protected void addRightTitleButton(int drawableResId, int tag) {
		if (titleBar != null) {
			titleBar.addRightTitleButton(drawableResId, tag);
		}
	}

	protected void addRightTitleButton(View view, int tag) {
		if (titleBar != null) {
			titleBar.addRightTitleButton(view, tag);
		}
	}

	protected void addRightTitleButton(View view, int tag,
			LinearLayout.LayoutParams params) {
		if (titleBar != null) {
			titleBar.addRightTitleButton(view, tag, params);
		}
	}

	protected void addLeftTitleButton(int drawableResId, int tag) {
		if (titleBar != null) {
			titleBar.addLeftTitleButton(drawableResId, tag);
		}
	}

	protected void addLeftTitleButton(View view, int tag) {
		if (titleBar != null) {
			titleBar.addLeftTitleButton(view, tag);
		}
	}

	protected void addLeftTitleButton(View view, int tag,
			LinearLayout.LayoutParams params) {
		if (titleBar != null) {
			titleBar.addLeftTitleButton(view, tag, params);
		}
	}

	protected void addCenterTitleButton(View view, int tag) {
		if (titleBar != null) {
			// Overwrites any padding the caller set on the view with 10 left and 20 right, via
			// dip2px, and zero top and bottom.
			view.setPadding(DensityUtil.dip2px(10), 0,
					DensityUtil.dip2px(20), 0);
			titleBar.addCenterTitleButton(view, tag);
		}
	}

	protected void hideTitleButton(int tag) {
		if (titleBar != null) {
			titleBar.hideTitleButton(tag);
		}
	}

	protected void disableTitleButton(int tag) {
		if (titleBar != null) {
			titleBar.disableTitleButton(tag);
		}
	}

	protected void enableTitleButton(int tag) {
		if (titleBar != null) {
			titleBar.enableTitleButton(tag);
		}
	}

	protected void showTitleButton(int tag) {
		if (titleBar != null) {
			titleBar.showTitleButton(tag);
		}
	}

	public void setTitle(String title, int pos) {
		titleBar.setTitle(title, pos);
	}

	public void setTitle(String title) {
		titleBar.setTitle(title);
	}

	public void showTitleBar() {
		titleBar.showTitleBar();
	}

	public void hideTitleBar() {
		titleBar.hideTitleBar();
	}
}
