/*
 * Landing screen for a card not yet activated, offering activation or sharing; activation is
 * opened for a result and this screen closes once it reports success.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.fragment.TeaHouseAllFrag;

public class PrivateUnActiveHouseAct extends BaseActivity implements View.OnClickListener{
	private ActiveHouseList teaStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_peivate_house);
		// Under the CARDID key this screen receives the whole serialized record.
		teaStore = (ActiveHouseList) getIntent().getSerializableExtra(TeaHouseAllFrag.CARDID);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle("私家庄园");
		addLeftTitleButton(R.drawable.arrow_left, TAG_BACK);
	}

	private void initView() {
		findViewById(R.id.tv_private_house_active).setOnClickListener(this);
		findViewById(R.id.tv_private_house_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.tv_private_house_active) {
			Intent intent = new Intent(PrivateUnActiveHouseAct.this,PrivateHouseActiveAct.class);
			// Only the int id is passed here under the same key, matching the getIntExtra read in
			// PrivateHouseActiveAct.
			intent.putExtra(TeaHouseAllFrag.CARDID, teaStore.getTeaStoreCardId());
			startActivityForResult(intent,1);
		}else if(v.getId()==R.id.tv_private_house_share){
			Intent intent = new Intent(PrivateUnActiveHouseAct.this,TeaHouseGiveAct.class);
			intent.putExtra(TeaHouseAllFrag.CARDID, teaStore);
			this.startActivity(intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PrivateHouseActiveAct sets result 1 on successful activation, so this screen closes
		// instead of showing the card as unactivated.
		if (resultCode == 1) {
			this.finish();
		}
	}
}
