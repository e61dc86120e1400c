/*
 * Loads and shows the name, time and phone of an appointment for the tea store passed in the
 * intent. A progress dialog stays up while the request runs.
 */
package com.ellaria.teahouse;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.AppointDetailBean;
import com.ellaria.teahouse.bean.AppointmentDetailRequest;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

public class AppointSuccessActivity extends BaseActivity {

	private TextView tv_apponint_suucess_name, tv_apponint_suucess_time,
			tv_apponint_suucess_phone;
	private ActiveHouseList teaStore;
	
	private LongTimeTaskAdapter<AppointDetailBean> detailAdapter = new LongTimeTaskAdapter<AppointDetailBean>() {

		@Override
		public void OnComplete(AppointDetailBean... result) {
			// The dialog is cancelled on both the success and error paths, so every dialog shown
			// by getData is closed once the request ends.
			MyProgressDialog.cancle();
			// A non-null errors value means the server reported a problem; its text is shown and
			// the fields keep their layout defaults.
			if (result[0].getErrors() != null) {
				MyToast.showToast(result[0].getErrors());
			} else {
				tv_apponint_suucess_name.setText("预约姓名  :" + result[0].getName());
				tv_apponint_suucess_time.setText("预约时间  :" + result[0].getTime());
				tv_apponint_suucess_phone.setText("手机号  :" + result[0].getMobile());
			}

		}

		@Override
		public void OnError(String message) {
			MyProgressDialog.cancle();
			MyToast.showToast(message);
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apponint_success);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The extra must be present, because getData reads the store card id from it and a missing
		// extra leads to a null dereference there.
		teaStore = (ActiveHouseList) getIntent().getSerializableExtra(
				InspectAct.TeaStore);
		// The text views are looked up before getData starts the request, so they exist when the
		// callback fills them.
		initView();
		initTitle();
		getData();
	}
	
	private void getData() {
		MyProgressDialog.show(this);
		AppointmentDetailRequest param = new AppointmentDetailRequest();
		param.setTeaStoreCardId(teaStore.getTeaStoreCardId());
		WebGetData.getWebGetData().AppointmentDetail(param, detailAdapter)
				.execute();
	}

	private void initView() {
		tv_apponint_suucess_name = (TextView) findViewById(R.id.tv_apponint_suucess_name);
		tv_apponint_suucess_time = (TextView) findViewById(R.id.tv_apponint_suucess_time);
		tv_apponint_suucess_phone = (TextView) findViewById(R.id.tv_apponint_suucess_phone);
	}

	private void initTitle() {

		setTitle("预约详情");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}
}
