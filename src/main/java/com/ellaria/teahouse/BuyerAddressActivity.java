/*
 * Shows the signed-in user's delivery addresses and lets them add, edit, delete or toggle the
 * default address. getData asks WebGetData for the list, and addressAdapter's OnComplete refills
 * the shared addressList before redrawing it through AddressAdapter. Adding and editing open
 * CreateAddressAct for a result, and the list is reloaded when that activity returns. Deleting is
 * a two-step flow: a row's delete button stores deleteId and opens the dialog, and the confirm id
 * handled in onClick then sends the request. A successful delete or default change triggers
 * another getData, so the screen always redraws from the server's copy.
 */
package com.ellaria.teahouse;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.bean.AddressBean;
import com.ellaria.teahouse.bean.AddressItemBean;
import com.ellaria.teahouse.bean.AddressListParam;
import com.ellaria.teahouse.bean.CreateAddressParam;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.DeleteDialognew;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * 我的收货地址activity
 */

public class BuyerAddressActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView lv_address;
	/**
	 * Both AddressAdapter and onItemClick read this list by position. Only addressAdapter's
	 * OnComplete replaces its contents.
	 */
	private ArrayList<AddressItemBean> addressList = new ArrayList<AddressItemBean>();
	/**
	 * The ListView adapter. It reads addressList live, so a notifyDataSetChanged after the list
	 * changes is enough to redraw.
	 */
	AddressAdapter adpter;
	/**
	 * Holds the most recently created instance; set in onCreate, cleared in its onDestroy and
	 * returned by getInstance().
	 */
	private static BuyerAddressActivity instance;
	private WebGetData webGetData;
	private RelativeLayout rl_nocontent;
	TextView tv_cancel, tv_ok;
	ViewHolder holder;
	/**
	 * onActivityResult reloads the list for both request codes without looking at resultCode, so a
	 * cancelled create or edit still causes a refetch.
	 */
	private static final int REQUESTCODE_CREATE = 19;
	private static final int REQUESTCODE_EDIT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buyer_address);
		instance = this;
		webGetData = WebGetData.getWebGetData();
		initView();
		getData();
	}

	/**
	 * Requests only the first page (page 0, size 20), so any addresses past the twentieth are not
	 * loaded here. The progress dialog opened here is closed in both callbacks of addressAdapter.
	 */
	private void getData() {
		MyProgressDialog.show(this);
		AddressListParam param = new AddressListParam();
		param.setAccessInfo(CommonUtil.getAccessInfo());
		param.setPageNo(0);
		param.setSize(20);
		webGetData.getAddressList(addressAdapter, param).execute();
	}

	private void initView() {
		lv_address = (ListView) findViewById(R.id.lv_address);
		rl_nocontent = (RelativeLayout) findViewById(R.id.rl_nocontent);
		lv_address.setOnItemClickListener(this);

		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_cancel.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		if (adpter == null) {
			adpter = new AddressAdapter();
			lv_address.setAdapter(adpter);
		} else {
			adpter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_ok:
			Intent it = new Intent(getApplicationContext(),
					CreateAddressAct.class);
			it.putExtra("type", "add");
			startActivityForResult(it, REQUESTCODE_CREATE);
			break;
		// deleteId must already hold the row's id; the row's delete listener sets it just before
		// showDialog. The dialog is dismissed right away without waiting for the reply, and
		// deleteAdapter reloads the list if the delete succeeds.
		case R.id.addressdelete_delete:
			// 删除地址
			CreateAddressParam param = new CreateAddressParam();
			param.setAccessInfo(CommonUtil.getAccessInfo());
			param.setAddressId(deleteId);
			webGetData.deleteAddress(deleteAdapter, param).execute();
			dialog.dismiss();
			break;
		case R.id.addressdelete_cancel:
			// Dismisses the dialog without sending any request, so deleteId keeps its value until
			// the next row delete overwrites it.
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaced on every showDialog call. The delete and cancel cases in onClick dereference it, so
	 * they depend on showDialog having run first.
	 */
	private DeleteDialognew dialog;

	/**
	 * Builds a new dialog from address_delete_dialog on each call. The window is made full width
	 * with wrapped height, and its y offset is set to the display height. Touching outside the
	 * dialog cancels it.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.address_delete_dialog, null);
		dialog = new DeleteDialognew(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Returns null before the first onCreate and after the current instance is destroyed.
	 */
	public static BuyerAddressActivity getInstance() {
		return instance;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops an older instance that is destroyed late from clearing a newer
		// one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is used directly as an index into addressList. The bean is sent
		// serialized under "address" together with type "edit", the same extras the row's edit
		// button sends.
		AddressItemBean addressItemBean = addressList.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("address", addressItemBean);
		Intent it = new Intent(getApplicationContext(), CreateAddressAct.class);
		it.putExtra("type", "edit");
		it.putExtras(bundle);
		startActivityForResult(it, REQUESTCODE_EDIT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_CREATE) {
			getData();
		}
		if (requestCode == REQUESTCODE_EDIT) {
			getData();
		}
	}

	/**
	 * Reads addressList directly on every call, and getItemId uses the position as the id.
	 */
	class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addressList.size();
		}

		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated only when there is no recycled view. Its child views are found
			// once, and the ViewHolder is stored in the tag so later reuse can skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.delivery_item, null);
				holder.tv_phone = (TextView) convertView
						.findViewById(R.id.tv_buyer_phone);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_buyer_name);
				holder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_buyer_address);
				
				holder.general_iv_sheweimoren = (ImageView)convertView.findViewById(R.id.general_iv_sheweimoren);
				holder.general_ll_sheweimoren = (LinearLayout)convertView.findViewById(R.id.general_ll_sheweimoren);
				
				holder.general_ll_bianji = (LinearLayout)convertView.findViewById(R.id.general_ll_bianji);
				holder.general_ll_shanchu = (LinearLayout)convertView.findViewById(R.id.general_ll_shanchu);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
          final  AddressItemBean addressItemBean = addressList.get(position);
			// Appending "" turns each value into a String for setText, so a null field is shown as
			// the text null.
			holder.tv_name.setText(addressItemBean.getRecievName() + "");
			holder.tv_phone.setText(addressItemBean.getPhoneNum() + "");
			holder.tv_address.setText(addressItemBean.getFullAddress() + "");
			final int isDefault = addressItemBean.getIsDefault();
			// An isDefault of 1 shows the selected drawable, and any other value shows the
			// unselected one.
			holder.general_iv_sheweimoren.setBackgroundResource(isDefault == 1 ? R.drawable.shopping_cart_btn_s : R.drawable.shopping_cart_btn_n);
			// Listeners are set again on every getView call, so a recycled row always acts on the
			// item it currently shows. The request asks for the opposite flag: isDefault 1 sends
			// 0, and 0 sends 1. defaultAdapter reloads the list when the call succeeds.
			holder.general_ll_sheweimoren.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                   CreateAddressParam createAddressParam = new CreateAddressParam();
                   createAddressParam.setAccessInfo(CommonUtil.getAccessInfo());
                   createAddressParam.setAddressId(addressItemBean.getId());
                   createAddressParam.setIsDefault(isDefault==1?0:1);
                   webGetData.setDefault(defaultAdapter, createAddressParam).execute();
				}
			});

			holder.general_ll_shanchu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 删除address
					deleteId = addressList.get(position).getId();
					showDialog();

				}
			});
			
			// Opens the same edit screen as tapping the row, using the REQUESTCODE_EDIT request
			// code.
			holder.general_ll_bianji.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 编辑 去编辑
					Bundle bundle = new Bundle();
					bundle.putSerializable("address", addressItemBean);
					Intent it = new Intent(getApplicationContext(),
							CreateAddressAct.class);
					it.putExtra("type", "edit");
					it.putExtras(bundle);
					startActivityForResult(it, REQUESTCODE_EDIT);
				}
			});
			
			

			return convertView;
		}

	}

	/**
	 * Keeps a row's views after their first lookup. AddressAdapter only uses the three text views,
	 * general_iv_sheweimoren and the three LinearLayouts.
	 */
	public class ViewHolder {
		public TextView tv_name;
		public TextView tv_phone;
		public TextView tv_address;
		
		public ImageView general_iv_sheweimoren;
		public ImageView general_iv_bianji;
		public ImageView general_iv_delete;
		
		public LinearLayout general_ll_sheweimoren;
		public LinearLayout general_ll_bianji;
		public LinearLayout general_ll_shanchu;
	}
	
	/**
	 * Written by a row's delete listener and read by the confirm case in onClick.
	 */
	private int deleteId;

	/**
	 * Always closes the progress dialog. A null result[0] or null content leaves the list
	 * unchanged. A non-empty list replaces addressList and hides rl_nocontent, and an empty list
	 * clears addressList and shows rl_nocontent.
	 */
	private LongTimeTaskAdapter<AddressBean> addressAdapter = new LongTimeTaskAdapter<AddressBean>() {

		@Override
		public void OnComplete(AddressBean... result) {
			MyProgressDialog.cancle();
			if (result[0] != null) {
				ArrayList<AddressItemBean> content = result[0].getContent();
				if (content != null && content.size() > 0) {
					rl_nocontent.setVisibility(View.GONE);
					addressList.clear();
					addressList.addAll(content);
					adpter.notifyDataSetChanged();
				} else if(content != null && content.size() == 0){
					rl_nocontent.setVisibility(View.VISIBLE);
					addressList.clear();
					adpter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void OnError(String error) {
			MyProgressDialog.cancle();
			MyToast.showToast(error);
		}
	};

	/**
	 * Reloads the list only when the server returns true; a false result leaves the screen as it
	 * is.
	 */
	private LongTimeTaskAdapter<Boolean> defaultAdapter = new LongTimeTaskAdapter<Boolean>() {

		@Override
		public void OnComplete(Boolean... result) {
			if (result[0]) {
				getData();
			}
		}

	};

	/**
	 * Uses the same rule as defaultAdapter: only a true result triggers getData.
	 */
	private LongTimeTaskAdapter<Boolean> deleteAdapter = new LongTimeTaskAdapter<Boolean>() {

		@Override
		public void OnComplete(Boolean... result) {
			if (result[0]) {
				getData();
			}
		}

	};



}
