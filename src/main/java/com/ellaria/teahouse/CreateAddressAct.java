/*
 * Adds a new shipping address or edits an existing one, chosen by the "type" extra ("add" or
 * "edit"). In edit mode initView fills the fields and the default flag from the passed
 * AddressItemBean and keeps its id. Name and phone can come from a picked contact, and the
 * district from ChoseActivity. The save button runs createAddress, which checks the four fields
 * and calls addAddress or updateAddress. A true result finishes the screen with result code 30 for
 * add or 31 for update.
 */
package com.ellaria.teahouse;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.bean.AddressItemBean;
import com.ellaria.teahouse.bean.CreateAddressParam;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

public class CreateAddressAct extends BaseActivity implements View.OnClickListener{
	private LinearLayout chose_contact;
	private EditText et_buyer_name, et_buyer_phone,et_buyer_xiangxi;
	private RelativeLayout rl_buyer_address;
	private TextView et_buyer_address;
	private ImageView iv_defalt_address;
	/**
	 * Tag given to the right-hand save button and matched in onTitleClicked.
	 */
	private static final int TAG_SAVE = 61;
	/**
	 * Whether the address is saved as default; createAddress sends it as 1 when true and 0 when
	 * false.
	 */
	private boolean isDefau = false;
	private String name, phone, districtAddress,detailAddress, area_address,type;
	/**
	 * Request code for ChoseActivity; the contact picker uses request code 0.
	 */
	private static final int AREA = 15;
	/**
	 * Server id of the address being edited, set and sent only in edit mode.
	 */
	private int id;
	private AddressItemBean address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_createaddress);
		webGetData =WebGetData.getWebGetData();
		// Decides the title, whether fields are prefilled, and which request createAddress sends.
		// For any value other than "add" or "edit", no title is set and no request is made.
		type = getIntent().getStringExtra("type");
		initTitle();
		initView();
	}
	
	private void initView(){
		chose_contact=(LinearLayout) findViewById(R.id.chose_contact);
		chose_contact.setOnClickListener(this);
		et_buyer_name=(EditText) findViewById(R.id.et_buyer_name);
		et_buyer_phone=(EditText) findViewById(R.id.et_buyer_phone);
		rl_buyer_address=(RelativeLayout) findViewById(R.id.rl_buyer_address);
		rl_buyer_address.setOnClickListener(this);
		et_buyer_address=(TextView) findViewById(R.id.et_buyer_address);
		et_buyer_xiangxi=(EditText) findViewById(R.id.et_buyer_xiangxi);
		iv_defalt_address=(ImageView) findViewById(R.id.iv_defalt_address);
		iv_defalt_address.setOnClickListener(this);
		if("edit".equals(type)){
			// Edit mode expects an AddressItemBean under the "address" extra.
			address = (AddressItemBean) getIntent().getExtras().get("address");
			id=address.getId();
			et_buyer_name.setText(address.getRecievName()+"");
			et_buyer_phone.setText(address.getPhoneNum()+"");
			et_buyer_address.setText(address.getDistrictAddress()+"");
			et_buyer_xiangxi.setText(address.getDetailAddress()+"");
			// An isDefault of 1 shows the yellow image and starts isDefau as true, so later
			// toggles flip from the server's state.
			iv_defalt_address.setBackgroundResource(address.getIsDefault()==1?R.drawable.btn_default_address_yellow:R.drawable.btn_default_address_gray);
			isDefau= address.getIsDefault()==1?true:false;
		}
		// Puts the cursor at the end of any prefilled name and phone.
		setEditTextCursorLocation(et_buyer_name);
		setEditTextCursorLocation(et_buyer_phone);
	}
	
	private void initTitle() {
		if("add".equals(type)){
			setTitle("新建收货地址");
		}else if("edit".equals(type)){
			setTitle("编辑收货地址");
		}
		TextView leftTitle = new TextView(getApplicationContext());
		leftTitle.setText("");
		leftTitle.setTextSize(15);
		leftTitle.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		leftTitle.setCompoundDrawables(drawable, null, null, null);
		leftTitle.setGravity(Gravity.CENTER);
		addLeftTitleButton(leftTitle, TAG_BACK);
		
		TextView rightTitle = new TextView(getApplicationContext());
		rightTitle.setText("保存");
		rightTitle.setTextSize(15);
		rightTitle.setTextColor(Color.parseColor("#ffe800"));
		addRightTitleButton(rightTitle, TAG_SAVE);
	}
	
	@Override
	public void onTitleClicked(View v, int tag) {
		// BaseActivity handles the tag first; TAG_SAVE then triggers saving.
		super.onTitleClicked(v, tag);
		switch (tag) {
		case TAG_SAVE:
			createAddress();
			break;

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chose_contact: //联系人列表
			// ACTION_PICK on the contacts URI returns the chosen contact's URI to onActivityResult
			// under request code 0.
			startActivityForResult(
					new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 0);
			break;
		case R.id.rl_buyer_address: //地区
			Intent intent = new Intent(getApplicationContext(),
					ChoseActivity.class);
			this.startActivityForResult(intent, AREA);
			break;
		case R.id.iv_defalt_address: //默认地址
			// The flag and its image are changed together so they never disagree.
			isDefau = isDefau ? false : true;
			iv_defalt_address
					.setBackgroundResource(isDefau ? R.drawable.btn_default_address_yellow
							: R.drawable.btn_default_address_gray);
			break;
		}
	}
	
	/**
	 * 设置光标位置
	 * @param editText
	 */
	public  void setEditTextCursorLocation(EditText editText) {  
	    CharSequence text = editText.getText();  
	    // EditText text is normally Editable, which is Spannable. Collapsing the selection to
	    // text.length() puts the cursor after the last character.
	    if (text instanceof Spannable) {  
	    Spannable spanText = (Spannable)text;  
	    Selection.setSelection(spanText, text.length());  
    }  
	}  
	
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		switch (reqCode) {
		case (0):

			if (resultCode == RESULT_OK) {
				ContentResolver resolver = getContentResolver();
				Uri contactData = data.getData();
				// managedQuery ties this cursor to the activity's lifecycle, so it is not closed
				// here, unlike phoneCursor below.
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				cursor.moveToFirst();
				String username = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String contactId = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				// The phone table is queried by CONTACT_ID to get the numbers of the picked
				// contact.
				Cursor phoneCursor = resolver.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ?", new String[] { contactId }, null);
				// Each phone row overwrites both fields, so the last number returned is kept. A
				// contact with two numbers ends with the second one in et_buyer_phone; a contact
				// with none leaves both fields unchanged.
				while (phoneCursor.moveToNext()) {
					String usernumber = phoneCursor
							.getString(phoneCursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					et_buyer_name.setText(username);
					et_buyer_phone.setText(usernumber);
					setEditTextCursorLocation(et_buyer_name);
					setEditTextCursorLocation(et_buyer_phone);
				}
				phoneCursor.close();
			}
		break;
		}
		// This check is outside the switch, so a result code of 88 with data, from any request,
		// fills the district text from the "address" extra.
		if (resultCode == 88) {
			if (data != null) {

				area_address = data.getStringExtra("address");
				et_buyer_address.setText(area_address+"");
			}
		}
	}
	
	private void createAddress(){
		name = et_buyer_name.getText().toString();
		phone = et_buyer_phone.getText().toString();
		districtAddress =et_buyer_address.getText().toString();
		detailAddress = et_buyer_xiangxi.getText().toString();
		// All four fields must be non-empty; otherwise only the toast is shown and nothing is
		// sent.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
				&& !TextUtils.isEmpty(districtAddress)
				&& !TextUtils.isEmpty(detailAddress)) {
			MyProgressDialog.show(this);
			CreateAddressParam createAddressParam = new CreateAddressParam();
			createAddressParam.setAccessInfo(CommonUtil.getAccessInfo());
			createAddressParam.setDistrictAddress(districtAddress);
			createAddressParam.setDetailAddress(detailAddress);
			// The full address joins district and detail with no separator, so "A" and "B5" give
			// "AB5".
			createAddressParam.setFullAddress(districtAddress+detailAddress);
			createAddressParam.setPhoneNum(phone);
			createAddressParam.setRecievName(name);
			createAddressParam.setIsDefault(isDefau ? 1 : 0);
			if("edit".equals(type)){
				createAddressParam.setId(id);
				webGetData.updateAddress(upadateAdapter, createAddressParam).execute();
			}else if("add".equals(type)){
				webGetData.addAddress(addAdapter, createAddressParam).execute();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请填写完整信息", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private LongTimeTaskAdapter<Boolean> addAdapter = new LongTimeTaskAdapter<Boolean>() {
		public void OnComplete(Boolean... result) {
			MyProgressDialog.cancle();
			// Result code 30 tells the caller an address was added. On false the dialog closes and
			// the screen stays open.
			if (result[0]) {
				setResult(30);
				finish();
			}
		};
	};

	private LongTimeTaskAdapter<Boolean> upadateAdapter = new LongTimeTaskAdapter<Boolean>() {
		public void OnComplete(Boolean... result) {
			MyProgressDialog.cancle();
			if (result[0]) {
				// Result code 31 marks an update, so the caller can tell it apart from an add.
				setResult(31);
				finish();
			}
		};
	};

	/**
	 * Assigned in onCreate before any request can use it, though it is declared last.
	 */
	private WebGetData webGetData;
}
