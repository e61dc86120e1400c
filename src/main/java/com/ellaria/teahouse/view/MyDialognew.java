/*
 * A themed dialog that shows the diolog_pop layout with four tappable rows and reports which row
 * was tapped to a ListItemOnclickLisener. onCreate finds the rows and registers this dialog as
 * their click handler, and onClick passes the tapped row's R.id value to the listener set through
 * setListener.
 */
package com.ellaria.teahouse.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.R;

public class MyDialognew extends Dialog implements android.view.View.OnClickListener {
	private LinearLayout ll_weixin;
	private LinearLayout ll_weixin_friend;
	private LinearLayout ll_msg;
	private LinearLayout ll_qq;
	private ListItemOnclickLisener listener;
	public Button cancleBtn;
	public Button deleteBtn;

	
	public MyDialognew(Context context, int theme) {
		super(context, theme);
	}

	public void setListener(ListItemOnclickLisener listener){
		this.listener =listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The rows are looked up only after setContentView, because findViewById searches the
		// dialog's content layout.
		setContentView(R.layout.diolog_pop);
		
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_weixin_friend = (LinearLayout) findViewById(R.id.ll_weixin_friend);
		ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		ll_weixin.setOnClickListener(this);
		ll_weixin_friend.setOnClickListener(this);
		ll_msg.setOnClickListener(this);
		ll_qq.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Each known row id is passed on unchanged, so callers compare it against the same R.id
		// constants; any other id is ignored. listener is called without a null check, so
		// setListener must run before the first tap.
		switch (v.getId()) {
		case R.id.ll_weixin:
			listener.onclick(R.id.ll_weixin);
			break;
		case R.id.ll_weixin_friend:
			listener.onclick(R.id.ll_weixin_friend);
			break;
		case R.id.ll_msg:
			listener.onclick(R.id.ll_msg);
			break;
		case R.id.ll_qq:
			listener.onclick(R.id.ll_qq);
			break;
		default:
			break;
		}
		
		
	}
	
	
	
}
