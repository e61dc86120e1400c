/*
 * Edits the user's nickname. onCreate fills the field with the stored name. The change button
 * sends an update request with the access info and the trimmed name. updateAdapter stores the
 * accepted name and closes the screen.
 */
package com.ellaria.teahouse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ellaria.teahouse.bean.UpdateUserInfoBean;
import com.ellaria.teahouse.bean.UpdateUserInfoRequestBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

/**
 * 修改昵称
 */
public class SetNickNameActivity extends Activity implements View.OnClickListener {
	private EditText et_nickname;
	/**
	 * Kept from the click so the callback can fall back to the typed name.
	 */
	private String cnName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_nick_name);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_nickname.setText(CommonUtil.getCnName());
		findViewById(R.id.iv_setname_back).setOnClickListener(this);
		findViewById(R.id.tv_setname_change).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_setname_back:
			finish();
			break;
		case R.id.tv_setname_change:
			cnName = et_nickname.getText().toString().trim();
			// A blank or all-space entry is refused before any request is made.
			if (cnName.equals("")) {
				MyToast.showToast("请输入昵称");
			} else {
				UpdateUserInfoRequestBean query = new UpdateUserInfoRequestBean();
				query.setAccessInfo(CommonUtil.getAccessInfo());
				query.setCnName(cnName);
				// The avatar URL is always sent empty from this screen.
				query.setAvatarUrl("");
				WebGetData.getWebGetData().getUpdateUserInfo(query, updateAdapter).execute();
			}
			break;
		}
	}

	private LongTimeTaskAdapter<UpdateUserInfoBean> updateAdapter = new LongTimeTaskAdapter<UpdateUserInfoBean>() {

		@Override
		public void OnError(String error) {
			MyToast.showToast(error);
		}

		@Override
		public void OnComplete(UpdateUserInfoBean... result) {
			// A non-null error string means failure; the screen stays open so the user can retry.
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				// Prefers the name the server returns; if it is null, the typed name is stored
				// instead.
				CommonUtil.setCnName(result[0].getCnName() != null ? result[0].getCnName() : cnName);
				finish();
			}
		}
	};
}
