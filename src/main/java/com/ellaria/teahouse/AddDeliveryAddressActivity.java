/*
 * Shows the add-address form without the shared title bar, since it extends Activity directly, and
 * lets the user open the system contact picker from one row.
 */
package com.ellaria.teahouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

public class AddDeliveryAddressActivity extends Activity implements
		OnClickListener {

	LinearLayout chose_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_add_delivery_address);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
	}

	private void initView() {
		chose_contact = (LinearLayout) findViewById(R.id.chose_contact);
		chose_contact.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chose_contact:
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 0 tags the pick so the returned contact can be matched to this request
			// in onActivityResult.
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}

	}

}
