/*
 * Shows and edits the user's profile. `onCreate` loads the avatar, nickname and code from the
 * server, and `onResume` refreshes the nickname from `CommonUtil`. Tapping the avatar opens a
 * dialog that offers the gallery (request 13) or the camera (request 9). Both sources go through a
 * crop activity (request 11) that returns a 100×100 bitmap in its extras. That bitmap is
 * compressed to JPEG and posted through `OkHttpClientManager`, and the returned image URL is sent
 * in a user-info update. That update's result redisplays the avatar and stores its URL in shared
 * preferences.
 */
package com.ellaria.teahouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.bean.AccessInfoBean;
import com.ellaria.teahouse.bean.GetUserInfoBean;
import com.ellaria.teahouse.bean.UpdateImageavatorBean;
import com.ellaria.teahouse.bean.UpdateUserInfoBean;
import com.ellaria.teahouse.bean.UpdateUserInfoRequestBean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.view.MyUploadingDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.OkHttpClientManager;
import com.ellaria.teahouse.webservise.WebGetData;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.tsz.afinal.FinalBitmap;

public class UserInfoActivity extends Activity implements View.OnClickListener {
	ImageView iv_setname_back;//返回按钮
	ImageView iv_user_avator;//用户头像
	TextView tv_user_name;//用户昵称
	TextView tv_user_bainhao;//用户百纳号
	RelativeLayout rl_user_modify_name;
	RelativeLayout rl_choose_address;
	/**
	 * MIME type passed to both the gallery pick and the crop intent.
	 */
	private final static String IMAGE_UNSPECIFIED = "image/*";
	private String image_update_url = "http://shop.example/uploadUserAvatar";
	/**
	 * Loads remote image URLs into `iv_user_avator`; created in `initView` before any adapter uses
	 * it.
	 */
	private FinalBitmap afinal; 
	/**
	 * Holds the cropped bitmap only while it is compressed; it is recycled right after its bytes
	 * are taken.
	 */
	private Bitmap bitmap_up;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfoactivity);
		initView(); //初始化View
		getData();
	}

	private void getData() {
		AccessInfoBean accessInfoBean = new AccessInfoBean();
		accessInfoBean.setAccessInfo(CommonUtil.getAccessInfo());
		WebGetData.getWebGetData().getGetUserInfo(getUserInfoAdapter, accessInfoBean).execute();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the cached nickname, so a change made on `SetNickNameActivity` shows on return
		// without another server call.
		tv_user_name.setText(CommonUtil.getCnName());
	}
	private void initView() {
		afinal = FinalBitmap.create(getApplicationContext());
		rl_user_modify_name = (RelativeLayout) findViewById(R.id.rl_user_modify_name);
		rl_user_modify_name.setOnClickListener(this);
		rl_choose_address = (RelativeLayout) findViewById(R.id.rl_choose_address);
		rl_choose_address.setOnClickListener(this);
		iv_setname_back = (ImageView) findViewById(R.id.iv_setname_back);
		iv_setname_back.setOnClickListener(this);
		iv_user_avator = (ImageView) findViewById(R.id.iv_user_avator);
		iv_user_avator.setOnClickListener(this);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_bainhao = (TextView) findViewById(R.id.tv_user_bainhao);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_setname_back://如果是点击的返回按钮
			finish();
			break;
		case R.id.iv_user_avator://如果是点击用户头像
			final MyUploadingDialog mDialog = new MyUploadingDialog(this);
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.show();
			// 获取默认屏幕尺寸
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			// 获取窗口,并修改
			WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
			// Stretches the choice dialog to the full display width.
			lp.width = display.getWidth(); // 宽度
			mDialog.getWindow().setAttributes(lp);
			mDialog.setOnBtnPhotoClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pickPicture();
					mDialog.dismiss();
				}
			});
			mDialog.setOnBtnTakePic(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getPhoto();// 拍照
					mDialog.dismiss();
				}
			});
			break;
		case R.id.rl_user_modify_name://如果是点击了修改昵称
			startActivity(new Intent(getApplicationContext(), SetNickNameActivity.class));
			break;
		case R.id.rl_choose_address:
			Intent intent = new Intent(getApplicationContext(), BuyerAddressActivity.class);
			intent.putExtra("from", "userinfo");
			startActivity(intent);
			break;
		}
	}
	private void pickPicture() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		// Request 13: `onActivityResult` passes the picked image's URI to `startPhotoZoom`.
		startActivityForResult(intent, 13);
	}

	 /**
	  * Target file for the camera, set by `getPhoto` and read back under request 9.
	  */
	 File file;
		private void getPhoto() {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String path = Environment.getExternalStorageDirectory().toString();
			File f = new File(path);
			// If the storage root can't be listed, a toast is shown and no camera is started.
			if (f==null||f.listFiles() == null) {
				MyToast.showToast("未检测到SD卡");
				return;
			}
			// Removes earlier `*_temp.jpg` files from the storage root, so only the newest capture
			// remains there.
			for(File fileDel : f.listFiles()){
				if(fileDel!=null&&fileDel.toString().endsWith("_temp.jpg")){
					fileDel.delete();
				}
			}
			
			// The name is the current millisecond timestamp plus "_temp.jpg", which is the suffix
			// the cleanup loop above matches.
			file = new File(Environment.getExternalStorageDirectory()+"/"+System.currentTimeMillis()+"_temp.jpg");// 以时间戳命名临时文件

			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)); // 照相时直接保存到指定路径
			startActivityForResult(intent, 9); // 启动带结果的意图
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 reloads the profile from the server.
		if (requestCode == 1) {
			getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==9){
			// The camera result is read from `file` and not from `data`; a length above zero means
			// a photo was written.
			if(file!=null&&file.length()>0){
				startPhotoZoom(Uri.fromFile(file));

			}
		}
		// Requests 13 and 11 both need the returned intent, so they are only handled when `data`
		// is non-null.
		if (data != null) {
			if (requestCode == 13) {
				startPhotoZoom(data.getData());
			}
			if (requestCode == 11 && data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					if (extras.containsKey("data")) {
						bitmap_up = extras.getParcelable("data");
						if (bitmap_up != null) {
							ByteArrayOutputStream stream = new ByteArrayOutputStream();
							// Quality 100 JPEG; the byte array is posted to the upload endpoint.
							bitmap_up.compress(Bitmap.CompressFormat.JPEG, 100,
									stream);
							byte[] bitmap_byte = stream.toByteArray();
							uploadAvatar(bitmap_byte);
							bitmap_up.recycle();
						}
					}
				}
			}
		}

	
	}

	private void uploadAvatar(byte[] bitmap_byte) {
		// The query string carries the app key, access token, login name as `phone_num`, and
		// signature.
		String uri = getString(R.string.server_url) + "upload"
				+ "?app_key="
				+ "YOUR_APP_KEY"
				+ "&access_token="
				+ CommonUtil.getAccessToken()
				+ "&phone_num="
				+ CommonUtil.getLoginName()
				+ "&signature="
				+ CommonUtil.getSignature();
		OkHttpClientManager.getInstance();
		OkHttpClientManager.postAsyn(uri,
				bitmap_byte, new OkHttpClientManager.ResultCallback<UpdateImageavatorBean>() {

					@Override
					public void onError(Request request, Exception e) {

						MyToast.showToast("上传失败");

					}

					@Override
					public void onResponse(UpdateImageavatorBean response) {
						// Only a returned image URL leads to the profile update, which sends an
						// empty `cnName` along with the new avatar URL.
						if (response.getImageUrl() != null) {
							UpdateUserInfoRequestBean query = new UpdateUserInfoRequestBean();
							query.setAccessInfo(CommonUtil.getAccessInfo());
							query.setCnName("");
							query.setAvatarUrl(response.getImageUrl());
							WebGetData.getWebGetData().getUpdateUserInfo(query,updateUserInfoAdapter).execute();
						}
					}

				});

	}
	UpdateImageavatorBean avatorBean;
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 100×100. `return-data` makes the result come back as a
		// bitmap under the "data" extra for request 11.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 11);
	}

	private LongTimeTaskAdapter<GetUserInfoBean> getUserInfoAdapter = new LongTimeTaskAdapter<GetUserInfoBean>() {

		// Load errors are ignored; the views keep their current contents.
		@Override
		public void OnError(String error_code) {
		}

		@Override
		public void OnComplete(GetUserInfoBean... result) {
			if (result[0] != null) {
				afinal.display(iv_user_avator, result[0].getAvatarUrl());
				tv_user_name.setText(result[0].getCnName());
				tv_user_bainhao.setText(result[0].getXuebaoCode());
				// Caches the code under "bianhao_number" and the nickname in `CommonUtil`, which
				// `onResume` reads back.
				CommonUtil.setSharedPreference(getApplicationContext(), "bianhao_number", result[0].getXuebaoCode());
				CommonUtil.setCnName(result[0].getCnName());
			}
		}
	};
	private LongTimeTaskAdapter<UpdateUserInfoBean> updateUserInfoAdapter = new LongTimeTaskAdapter<UpdateUserInfoBean>() {

		@Override
		public void OnError(String error_code) {
		}

		@Override
		public void OnComplete(UpdateUserInfoBean... result) {
			if (result[0] != null) {
				afinal.display(iv_user_avator, result[0].getAvatarUrl());
				// Stores the new avatar URL under "avator_image".
				CommonUtil.setSharedPreference(getApplicationContext(), "avator_image", result[0].getAvatarUrl());
			}
		}
	};


}
