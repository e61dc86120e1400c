/*
 * An AlertDialog that inflates the diolog_pop share layout at full width, lets the caller attach a
 * separate click listener to each of its four rows, and can show an optional title. The views are
 * looked up in onCreate, so setTitle and the listener setters need the dialog to have been
 * created, for example by show, before they are called.
 */
package com.ellaria.teahouse.view;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaria.teahouse.R;
import com.huiyinfeng.util.StringUtil;

/**
 * @DESC 自定义分享Dialog
 */
public class MyShareDialog extends AlertDialog {
	private LinearLayout ll_weixin;
	private LinearLayout ll_weixin_friend;
	private LinearLayout ll_msg;
	private LinearLayout ll_qq;
	private TextView tv_title;

	Context context;
	public MyShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyShareDialog(Context context, int theme, int type) {
		super(context, theme);
		this.context = context;
	}

	public MyShareDialog(Context context, int type) {
		super(context);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = getLayoutInflater().inflate(R.layout.diolog_pop,null);
		// MATCH_PARENT width makes the content span the window, and WRAP_CONTENT keeps its height
		// to the rows it holds.
		setContentView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_weixin_friend = (LinearLayout) findViewById(R.id.ll_weixin_friend);
		ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
		ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}
	
	public void setTitle(String title){
		// A title that StringUtil.isNotNull rejects leaves tv_title's text and visibility as the
		// layout set them.
		if(StringUtil.isNotNull(title)){
			tv_title.setText(title);
			tv_title.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each setter replaces the earlier listener on its row. Taps are not routed through the
	 * dialog, so it stays open after a tap unless the listener dismisses it.
	 */
	public void setWeiXinClickListener(View.OnClickListener clickListener){
		ll_weixin.setOnClickListener(clickListener);
	}
	public void setWeiXinFriendClickListener(View.OnClickListener clickListener){
		ll_weixin_friend.setOnClickListener(clickListener);
	}
	public void setMsgClickListener(View.OnClickListener clickListener){
		ll_msg.setOnClickListener(clickListener);
	}
	public void setQQClickListener(View.OnClickListener clickListener) {
		ll_qq.setOnClickListener(clickListener);
	}
	
	
	
}
