/*
 * Lets the user choose one delivery address and sends its id back to the caller. getData loads the
 * first 20 addresses, and the callback copies them into addressList and passes them to
 * ReceiveAddressAdapter. Pressing the finish title button asks the adapter for the chosen address,
 * returns its id under AddressId with result code 1, and closes the activity. The edit callback
 * and the create row both open CreateAddressAct, and the list is reloaded when it returns.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.ReceiveAddressAdapter;
import com.ellaria.teahouse.bean.AddressBean;
import com.ellaria.teahouse.bean.AddressItemBean;
import com.ellaria.teahouse.bean.AddressListParam;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.view.ScrollListview;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * 选择收货地址
 *
 */
public class ChoseAddressAct extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	
	private RelativeLayout rl_createaddress;
	private ScrollListview lv_address;
	private ReceiveAddressAdapter addressAdapter;
	private ArrayList<AddressItemBean> addressList = new ArrayList<AddressItemBean>();
	private WebGetData webGetData;
	private static final int REQUESTCODE_CREATE =2;
	private static final int REQUESTCODE_EDIT =3;
	/**
	 * The extra key under which the chosen address id is returned. Callers read the result with
	 * this same key.
	 */
	public static String AddressId ="AddressId";
	/**
	 * Overwritten in onTitleClicked with the adapter's choice before it is used.
	 */
	private AddressItemBean select_address;
	
	/**
	 * Tag of the right title button. onTitleClicked matches on this value.
	 */
	private static final int TAG_FINISH=26;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choseaddress);
		webGetData = WebGetData.getWebGetData();
		initTitle();
		initView();
		getData();
	}
	
	private void getData() {
		MyProgressDialog.show(this);
		AddressListParam param = new AddressListParam();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		param.setPageNo(0);
		param.setSize(20);
		webGetData.getAddressList(adapter, param).execute();
	}
	
	private void initView() {
		lv_address = (ScrollListview)findViewById(R.id.lv_address);
		// initView runs once from onCreate, so this is where the adapter is created and attached.
		if(addressAdapter == null){
			addressAdapter = new ReceiveAddressAdapter(getApplicationContext());
			lv_address.setAdapter(addressAdapter);
		}else{
			addressAdapter.notifyDataSetChanged();
		}
		// ReceiveAddressAdapter hands back the row's bean, which is sent serialized under
		// "address" with type "edit".
		addressAdapter.setOnEditClickListener(new ReceiveAddressAdapter.onEditClickListener() {
			
			@Override
			public void onEditClick(AddressItemBean receiveAddress) {
				Intent it = new Intent(ChoseAddressAct.this, CreateAddressAct.class);
				it.putExtra("type", "edit");
				Bundle bundle = new Bundle();
				bundle.putSerializable("address", receiveAddress);
				it.putExtras(bundle);
				startActivityForResult(it, REQUESTCODE_EDIT);
				
			}
		});
		rl_createaddress = (RelativeLayout)findViewById(R.id.rl_createaddress);
		rl_createaddress.setOnClickListener(this);
	}
	
	private void initTitle() {
		setTitle("选择收货地址");
		TextView textView = new TextView(getApplicationContext());
		textView.setText("取消");
		textView.setTextSize(15);
		textView.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable= getResources().getDrawable(R.drawable.arrow_left);
		//这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable,null,null,null);
		textView.setGravity(Gravity.CENTER);
		addLeftTitleButton(textView, TAG_BACK);
		
		TextView textView1 = new TextView(getApplicationContext());
		textView1.setText("完成");
		textView1.setTextSize(15);
		textView1.setTextColor(Color.parseColor("#ffe800"));
		addRightTitleButton(textView1, TAG_FINISH);
		
	}

	@Override
	public void onTitleClicked(View v, int tagId) {
		// super is called first for every tag, and only TAG_FINISH is handled here.
		super.onTitleClicked(v, tagId);
		switch(tagId){
		case TAG_FINISH:
			// The selection comes from the adapter's own choice. When nothing is chosen, the
			// activity stays open and no result is set.
			select_address = addressAdapter.getChoseAddress();
			String name = select_address != null ? select_address.getRecievName() : null;
			System.out.println(name);
			if(select_address!=null){
				Intent intent = new Intent();   
				intent.putExtra(AddressId, select_address.getId());
				setResult(1, intent);
				finish();
			}
			
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_createaddress:
			Intent it = new Intent(getApplicationContext(), CreateAddressAct.class);
			it.putExtra("type", "add");
			startActivityForResult(it, REQUESTCODE_CREATE);
			break;
		}
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		select_address = addressList.get(position);
	}

	/**
	 * Closes the progress dialog whenever a response arrives. A non-null content list, even an
	 * empty one, replaces addressList and is passed to the adapter with a click listener that does
	 * nothing. A null content list leaves everything unchanged.
	 */
	private LongTimeTaskAdapter<AddressBean> adapter = new LongTimeTaskAdapter<AddressBean>() {
		
		@Override
		public void OnComplete(AddressBean... result) {
			MyProgressDialog.cancle();
			if (result[0] != null) {
				ArrayList<AddressItemBean> content = result[0].getContent();
				if (content != null) {
					addressList.clear();
					addressList.addAll(content);
					addressAdapter.setData(content, new ListItemOnclickLisener() {
						
						@Override
						public void onclick(int position) {
							
						}
					});
				}
			}
		}

		@Override
		public void OnError(String error) {
			MyProgressDialog.cancle();
			MyToast.showToast(error);
		}
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A create reloads the list only when it returns result code 30, while an edit reloads it
		// whatever the result.
		if (requestCode == REQUESTCODE_CREATE && resultCode == 30) {
			getData();
		}
		if(requestCode == REQUESTCODE_EDIT){
			getData();
		}
	}
	
}
