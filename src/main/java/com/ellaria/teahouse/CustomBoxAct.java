/*
 * Lets the user choose how many gift boxes of one packing spec to make from a tea store's
 * remaining grams, then either ship them or give them away. The spec and the store arrive as
 * intent extras. The count lives in pack_num, which the text watcher, the plus and minus buttons
 * and setRemainText all read and write, and isTeastoreEnough records whether the last typed count
 * fit. Shipping opens the address picker first; its result builds a delivery order sent through
 * WebGetData, whose callback opens the success screen, broadcasts and closes this screen.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.CustomBean;
import com.ellaria.teahouse.bean.DeliveryOrderRequestBean;
import com.ellaria.teahouse.bean.PackingListBean;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.fragment.TeaHouseActiveFrag;
import com.ellaria.teahouse.view.MyDialognew;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

/**
 * 定制礼盒.
 */
public class CustomBoxAct extends BaseActivity implements View.OnClickListener
{

	private TextView tv_MyUse, tv_name, tv_dengji, tv_store, tv_pack_fee,
			tv_consume, tv_remain, tv_givefriend;
	private Button bt_add, bt_reduce;
	private EditText bt_num;
	/**
	 * Box count. It starts at 1, becomes 0 only when the count field is emptied, and is checked
	 * for 0 before either action starts.
	 */
	private int pack_num = 1;
	private EditText et_store_name;
	private ImageView iv_caritem_head;
	private MyDialognew dialog;

	/** 礼盒信息 */
	private PackingListBean.Packing pack;
	/** 茶仓信息 */
	private ActiveHouseList teastore;
	/**
	 * Cleared when a typed count needs more grams than are left; while it is false, both action
	 * buttons only show a toast.
	 */
	private boolean isTeastoreEnough = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_custombox);
		pack = (PackingListBean.Packing) getIntent().getSerializableExtra(
				CustomizePackListAct.Packing);
		teastore = (ActiveHouseList) getIntent().getSerializableExtra(
				TeaHouseActiveFrag.TEASTORE);
		// Both extras are read before initView, which fills the labels from them.
		initTitle();
		initView();
	}

	private void initView()
	{
		tv_MyUse = (TextView) findViewById(R.id.tv_MyUse);
		tv_MyUse.setOnClickListener(this);
		tv_givefriend = (TextView) findViewById(R.id.tv_givefriend);
		tv_givefriend.setOnClickListener(this);
		tv_name = (TextView) this.findViewById(R.id.tv_name);
		tv_dengji = (TextView) this.findViewById(R.id.tv_dengji);
		tv_store = (TextView) this.findViewById(R.id.tv_store);
		tv_pack_fee = (TextView) this.findViewById(R.id.tv_pack_fee);
		tv_consume = (TextView) this.findViewById(R.id.tv_consume);
		tv_remain = (TextView) this.findViewById(R.id.tv_remain);
		this.findViewById(R.id.bt_add).setOnClickListener(this);
		this.findViewById(R.id.bt_reduce).setOnClickListener(this);
		bt_num = (EditText) this.findViewById(R.id.bt_num);
		setEditTextCursorLocation(bt_num);
		et_store_name = (EditText) this.findViewById(R.id.et_store_name);
		iv_caritem_head = (ImageView) this.findViewById(R.id.iv_caritem_head);
		// Labels are filled only when a spec came in. setRemainText also writes the count into
		// bt_num, so the field starts out showing 1.
		if (pack != null)
		{
			CmApplication.afinal.display(iv_caritem_head, pack.getImageUrl());
			tv_name.setText(pack.getSpecificationName());
			tv_pack_fee.setText("¥"
					+ CommonUtil.changeF2Y(pack.getSpecificationFee()));
			tv_dengji.setText("规格：" + pack.getExtractAmount() + "g/盒");
			tv_store.setText(teastore.getLeftOutPut() + "g");
			setRemainText();
		}
		bt_num.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				// Reads the field again instead of using s. Every keystroke runs this, including
				// text this activity sets itself.
				String num = bt_num.getText().toString().trim();

				// An empty field means zero boxes: the full remaining amount is shown, and both
				// actions are blocked until a count is entered.
				if (num.equals(""))
				{
					pack_num = 0;
					tv_remain.setText("订制后余量:" + teastore.getLeftOutPut() + "g");
					tv_consume.setText("-0g");
				}
				else if (num.equals("0"))
				{
					// Zero is replaced by 1, which fires this watcher again with "1" and takes the
					// branch below.
					bt_num.setText("1");
				}
				else if (!num.equals("") && !num.equals("0"))
				{

					pack_num = Integer.parseInt(num);

					// Example: with 500g left and 100g per box, typing 6 gives 500 - 600 < 0.
					// pack_num drops to 5, the flag goes false and the labels keep their last
					// values, while the field still reads 6.
					if (teastore.getLeftOutPut() - pack.getExtractAmount()
							* pack_num < 0)
					{
						isTeastoreEnough = false;
						pack_num--;
						MyToast.showToast("余量不够");
					}
					else
					{
						isTeastoreEnough = true;
						tv_remain
								.setText("订制后余量:"
										+ (teastore.getLeftOutPut() - pack
												.getExtractAmount() * pack_num)
										+ "g");
						tv_consume.setText("-"
								+ pack.getExtractAmount() * pack_num + "g");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	/** 初始化标题栏 */
	private void initTitle()
	{
		// Builds a yellow back label with a left arrow and registers it with BaseActivity under
		// TAG_BACK. setBounds is needed because setCompoundDrawables, unlike its
		// WithIntrinsicBounds variant, draws nothing for a drawable without bounds.
		setTitle("订制礼盒");
		TextView tvLeft = new TextView(getApplicationContext());
		tvLeft.setText("返回");
		tvLeft.setTextSize(15);
		tvLeft.setTextColor(Color.parseColor("#ffe800"));
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvLeft.setCompoundDrawables(drawable, null, null, null);
		tvLeft.setGravity(Gravity.CENTER);
		addLeftTitleButton(tvLeft, TAG_BACK);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		switch (v.getId())
		{
			// Shipping needs an address first; the chosen one comes back through onActivityResult.
			case R.id.tv_MyUse:
				if (!isTeastoreEnough)
				{
					MyToast.showToast("余量不够,不能提取");
				}
				else
				{
					if (pack_num == 0)
					{
						MyToast.showToast("请设置订制礼盒数");
					}
					else
					{
						intent = new Intent(
								getApplicationContext(),
								ChoseAddressAct.class);
						startActivityForResult(intent, 1);
					}
				}
				break;
			case R.id.tv_givefriend:
				if (!isTeastoreEnough)
				{
					MyToast.showToast("余量不够，不能赠送");
				}
				else
				{
					if (pack_num == 0)
					{
						MyToast.showToast("请设置订制礼盒数");
					}
					else
					{
						// Giving passes the store, spec and count straight on; no order is created
						// on this screen.
						intent = new Intent(getApplicationContext(),
								PackingGiveAct.class);
						intent.putExtra("teaStore", teastore);
						intent.putExtra("pack", pack);
						intent.putExtra("productCount", pack_num);
						startActivity(intent);
					}
				}
				break;
			case R.id.bt_reduce:
				// The minus button never takes the count below 1.
				if (pack_num > 1)
				{
					pack_num--;
					setRemainText();
				}
				break;
			case R.id.bt_add:
				// There is no upper bound here; setRemainText undoes the step when the store can't
				// cover it.
				pack_num++;
				setRemainText();
			default:
				break;
		}
	}
	/**
	 * Sent after a successful order so that receivers registered for
	 * PrivateHouseActiveAct.ActiveAction can react.
	 */
	private void sendBroadCast()
	{
		Intent intent = new Intent();
		intent.setAction(PrivateHouseActiveAct.ActiveAction);
		sendBroadcast(intent);
	}
	/**
	 * Receives the delivery order reply. Both callbacks close the progress dialog that
	 * onActivityResult opened.
	 */
	private LongTimeTaskAdapter<CustomBean> selfAdapter = new LongTimeTaskAdapter<CustomBean>()
	{

		/**
		 * 成功时回调(处理成功时要做的事情)
		 */
		public void OnComplete(CustomBean... result)
		{
			MyProgressDialog.cancle();
			// A non-null error string means the order was refused; the screen stays open with its
			// current count.
			if (result[0].getErrors() != null)
			{
				MyToast.showToast(result[0].getErrors());
				return;
			}
			else
			{
				Intent intent = new Intent(CustomBoxAct.this, CustomSuccessAct.class);
				intent.putExtra("teaId", result[0].getPresentId());
				intent.putExtra("type", 3);
				startActivity(intent);
				sendBroadCast();
				// Reports result code 1 to whichever screen started this one before it finishes.
				setResult(1);
				finish();
			}
		}

		/**
		 * 失败时回调
		 */
		@Override
		public void OnError(String errors)
		{
			MyProgressDialog.cancle();
			MyToast.showToast(errors);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the address picker submits the order; any other result does
		// nothing. A missing address id is sent as -1.
		if (resultCode == 1)
		{
			MyProgressDialog.show(this);
			int addressId = data
					.getIntExtra(ChoseAddressAct.AddressId, -1);
			// The typed store name is trimmed and sent even when empty.
			String store_name = et_store_name.getText().toString().trim();
			DeliveryOrderRequestBean param = new DeliveryOrderRequestBean();
			param.setAmount(pack_num);
			param.setDeliveryAddressId(addressId);
			param.setTeaStoreName(store_name);
			param.setSpecficationId(pack.getId());
			param.setTeaStoreCardProductId(teastore.getTeaStoreCardId());
			WebGetData.getWebGetData().DeliveryOrderCreate(param, selfAdapter)
					.execute();
		}
	}
	/**
	 * Applies pack_num after a button press. If the count overdraws the store, it is stepped back
	 * by one. Example: 300g left at 100g per box, plus turns 3 into 4, 300 - 400 < 0, so it
	 * returns to 3. Otherwise the flag is reset and the count, remaining and consumed grams are
	 * written. Writing bt_num fires the text watcher, which recomputes the same figures.
	 */
	private void setRemainText()
	{
		if ((teastore.getLeftOutPut() - pack.getExtractAmount() * pack_num) < 0)
		{
			pack_num--;
			MyToast.showToast("余量不够");
		}else
		{
			isTeastoreEnough = true;
			bt_num.setText(pack_num + "");
			tv_remain.setText("订制后余量:"
					+ (teastore.getLeftOutPut() - pack.getExtractAmount() * pack_num)
					+ "g");
			tv_consume.setText("-" + pack.getExtractAmount() * pack_num + "g");
		}
	
	}

	/**
	 * Moves the cursor to the end of the field's current text. It has an effect only when that
	 * text is Spannable.
	 */
	public void setEditTextCursorLocation(EditText editText)
	{
		CharSequence text = editText.getText();

		if (text instanceof Spannable)
		{
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}

	}
}
