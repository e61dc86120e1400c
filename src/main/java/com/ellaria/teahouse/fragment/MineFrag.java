/*
 * Shows the user's profile header (avatar, name and member code) above a row of tiles that open
 * other screens. Each onResume first resets the parts that depend on login state, then requests
 * user info; the async callback fills in the avatar and, when logged in, the name and code. Every
 * click checks login first and sends a logged-out user to the login screen with request code 1.
 * Screens opened for result can return result code 1 to make the header refresh.
 */
package com.ellaria.teahouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.CollectAct;
import com.ellaria.teahouse.GiftActivity;
import com.ellaria.teahouse.InspectAct;
import com.ellaria.teahouse.LoginActivity;
import com.ellaria.teahouse.MineCommonActivity;
import com.ellaria.teahouse.OrderListFrag;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.UserInfoActivity;
import com.ellaria.teahouse.WalleteActivity;
import com.ellaria.teahouse.bean.AccessInfoBean;
import com.ellaria.teahouse.bean.GetUserInfoBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import net.tsz.afinal.FinalBitmap;

/**
 * 我-主界面上边
 */
public class MineFrag extends Fragment implements View.OnClickListener {

	private FinalBitmap afinal;

	private TextView tv_me_name, tv_me_bianhao;

	private ImageView iv_me_head_avator;
	private RelativeLayout rl_me_icon_order, rl_me_icon_wallet,
			rl_me_icon_gift, rl_me_icon_trip, rl_me_icon_collect,
			rl_me_icon_tongyong;

	private boolean isLogin = false;

	private static int isLogin_success = 1;

	/**
	 * 获取用户信息异步类
	 */
	private LongTimeTaskAdapter<GetUserInfoBean> getUserInfoAdapter = new LongTimeTaskAdapter<GetUserInfoBean>() {

		@Override
		public void OnComplete(GetUserInfoBean... result) {
			if (result[0] != null) {
				// The avatar is loaded even when logged out. The name and member code below are
				// written only while a session exists.
				afinal.display(iv_me_head_avator, result[0].getAvatarUrl());
				if (CommonUtil.isLogin()) {
					tv_me_name.setText(result[0].getCnName());
					tv_me_bianhao.setText("雪豹队员编号 : "
							+ result[0].getXuebaoCode());
				}
			} else {
				if (CommonUtil.isLogin()) {
					tv_me_name.setText("您未设置名字");
				} else {
					tv_me_name.setText("未登录");
				}
			}
		}

		// Errors are ignored, so the header keeps whatever refreshLoginView last set.
		@Override
		public void OnError(String message) {
		}
	};

	/**
	 * 获取用户信息
	 */
	private void getData() {
		AccessInfoBean param = new AccessInfoBean();
		// The request carries the session's access info from CommonUtil, so the server decides
		// whose profile is returned.
		param.setAccessInfo(CommonUtil.getAccessInfo());
		WebGetData.getWebGetData().getGetUserInfo(getUserInfoAdapter, param)
				.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_ attributes are not applied.
		View layout = inflater.inflate(R.layout.frag_mine, null);
		initView(layout);
		return layout;
	}

	/**
	 * 初始化肩部布局
	 */
	private void initView(View layout) {
		// Created here because onResume, which fires the request whose callback uses afinal,
		// always runs after onCreateView.
		afinal = FinalBitmap.create(getActivity());
		// 头像
		iv_me_head_avator = (ImageView) layout
				.findViewById(R.id.iv_me_head_avator);
		iv_me_head_avator.setOnClickListener(this);

		// 用户名、编号
		tv_me_name = (TextView) layout.findViewById(R.id.tv_me_name);
		tv_me_bianhao = (TextView) layout.findViewById(R.id.tv_me_bianhao);

		// 点击跳转
		rl_me_icon_order = (RelativeLayout) layout
				.findViewById(R.id.rl_me_icon_order);
		rl_me_icon_wallet = (RelativeLayout) layout
				.findViewById(R.id.rl_me_icon_wallet);
		rl_me_icon_gift = (RelativeLayout) layout
				.findViewById(R.id.rl_me_icon_gift);
		rl_me_icon_trip = (RelativeLayout) layout
				.findViewById(R.id.rl_me_icon_trip);
		rl_me_icon_collect = (RelativeLayout) layout
				.findViewById(R.id.rl_me_icon_collect);
		rl_me_icon_tongyong = (RelativeLayout) layout
				.findViewById(R.id.rl_me_icon_tongyong);
		rl_me_icon_order.setOnClickListener(this);
		rl_me_icon_wallet.setOnClickListener(this);
		rl_me_icon_gift.setOnClickListener(this);
		rl_me_icon_trip.setOnClickListener(this);
		rl_me_icon_collect.setOnClickListener(this);
		rl_me_icon_tongyong.setOnClickListener(this);
	}

	/**
	 * 初始化界面登录、未登录布局
	 */
	private void refreshLoginView() {
		// When logged in, only clickability and the member-code visibility are set here. The name
		// is left for the user-info callback to overwrite.
		if (CommonUtil.isLogin()) {
			if (isLogin_success == 1) {
				iv_me_head_avator.setClickable(true);
				iv_me_head_avator.setEnabled(true);
				tv_me_bianhao.setVisibility(View.VISIBLE);// 用户编号
			}
		} else {
			// 未登录
			tv_me_name.setText("未登录");
			// Logged out: the avatar is reset to the bundled default, and the member code is
			// hidden with GONE so it takes no space.
			iv_me_head_avator.setImageResource(R.drawable.me_head);
			iv_me_head_avator.setClickable(true);
			iv_me_head_avator.setEnabled(true);
			tv_me_bianhao.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

		// This gate runs before the switch, so no tile opens its screen without a session. The
		// login screen is started for result, with request code 1.
		if (!CommonUtil.isLogin()) {
			Intent it = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(it, 1);
			return;
		}

		switch (v.getId()) {
		case R.id.iv_me_head_avator:
			if (!CommonUtil.isLogin()) {
				Intent it = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(it, 1);
				return;
			}
			// isLogin_success starts at 1, so the profile screen opens. The header is then
			// refreshed at once rather than waiting for onResume.
			if (isLogin_success == 1) {
				startActivity(new Intent(getActivity(), UserInfoActivity.class));
			}
			refreshLoginView();
			break;
		case R.id.rl_me_icon_order:
			Intent intent = new Intent(getActivity(), OrderListFrag.class);
			startActivity(intent);
			break;
		case R.id.rl_me_icon_wallet:
			Intent intent1 = new Intent(getActivity(), WalleteActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_me_icon_gift:
			Intent intent2 = new Intent(getActivity(), GiftActivity.class);
			startActivity(intent2);
			break;
		case R.id.rl_me_icon_trip:
			Intent intent3 = new Intent(getActivity(), InspectAct.class);
			startActivity(intent3);
			break;
		case R.id.rl_me_icon_collect:
			Intent intent4 = new Intent(getActivity(), CollectAct.class);
			startActivity(intent4);
			break;
		case R.id.rl_me_icon_tongyong:
			Intent intent5 = new Intent(getActivity(), MineCommonActivity.class);
			// Started for result, unlike the other tiles, so that this screen can send back result
			// code 1 and refresh the header.
			startActivityForResult(intent5, 1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any screen launched from here that returns 1
		// triggers a refresh, whatever its request code.
		if (resultCode == 1) {
			refreshLoginView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Order matters: the login-state layout is set first, and the later async callback then
		// overwrites the name and code with server data.
		refreshLoginView();
		getData();
	}

}
