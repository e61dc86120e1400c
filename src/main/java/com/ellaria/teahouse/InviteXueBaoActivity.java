/*
 * Share screen offering three targets, WeChat chat, WeChat Moments and SMS; each one hands the
 * fixed title and content plus a share address to ShareUtil.show with the matching ShareSDK
 * platform name.
 */
package com.ellaria.teahouse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ellaria.teahouse.util.ShareUtil;

public class InviteXueBaoActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_weixin, ll_weixin_friend, ll_msg;
	private String title = "雪豹|私家庄园";
	private String content = "拥有私家庄园，彰显生活品味";
	private String share_url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_xuebao);
		initTitle();
		initView();
	}

	private void initView() {
		// A random number is appended as the ran query value, so each opening of this screen
		// builds a different share address.
		share_url = "http://share.example/app/download.html?ran="
				+ Math.random();
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_weixin_friend = (LinearLayout) findViewById(R.id.ll_weixin_friend);
		ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
		ll_weixin.setOnClickListener(this);
		ll_weixin_friend.setOnClickListener(this);
		ll_msg.setOnClickListener(this);
	}

	private void initTitle() {
		setTitle("分享雪豹", Color.WHITE);
		addLeftTitleButton(R.drawable.icon_back, TAG_BACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_weixin:
			ShareUtil.show(this, Wechat.NAME, title, content, share_url);
			break;
		case R.id.ll_weixin_friend:
			ShareUtil.show(this, WechatMoments.NAME, title, content, share_url);
			break;
		case R.id.ll_msg:
			// For SMS a download address is appended to the content text; the two WeChat targets
			// receive the content unchanged.
			ShareUtil.show(this, ShortMessage.NAME, title, content
					+ "http://share.example/app/latest.apk",
					share_url);
			break;
		default:
			break;
		}
	}
}
