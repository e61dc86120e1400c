/*
 * Confirmation screen after a custom order: it reads the tea id from the intent and offers two
 * buttons, one that just closes the screen and one that opens CustomListDetailAct for the same id
 * before closing.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * @Description: 私人订制成功
 */
public class CustomSuccessAct extends BaseActivity implements OnClickListener {
	private TextView tv_continue, tv_look;
	private int teaId,type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_customsuccess);
		teaId=getIntent().getIntExtra("teaId", 0);
		type=getIntent().getIntExtra("type", 3);
		initTitle();
		initView();
	}

	private void initView() {
		tv_continue = (TextView) findViewById(R.id.tv_continue);
		tv_continue.setOnClickListener(this);
		tv_look = (TextView) findViewById(R.id.tv_look);
		tv_look.setOnClickListener(this);
	}

	private void initTitle() {
		setTitle("订制成功");
		TextView title = new TextView(getApplicationContext());
		title.setText("");
		title.setTextSize(15);
		title.setTextColor(Color.parseColor("#ffe800"));
		Drawable leftimgdraw = this.getResources().getDrawable(
				R.drawable.arrow_left);
		leftimgdraw.setBounds(0, 0, leftimgdraw.getMinimumWidth(),
				leftimgdraw.getMinimumHeight());
		title.setCompoundDrawables(leftimgdraw, null, null, null);
		title.setGravity(Gravity.CENTER);
		addLeftTitleButton(title, TAG_BACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_continue:
			finish();
			break;
		case R.id.tv_look:
			Intent intent = new Intent(getApplicationContext(),
					CustomListDetailAct.class);
			intent.putExtra("teaId",teaId);
			// The detail screen is always opened as type 3, which shows the address and fee rows.
			intent.putExtra("type",3);
			startActivity(intent);
			// Finishing here keeps the success screen out of the back stack, so going back from
			// the detail skips it.
			finish();
		}
	}
}
