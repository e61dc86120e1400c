/*
 * Activity that runs only the base class's onCreate and sets no layout of its own.
 */
package com.ellaria.teahouse;

import android.os.Bundle;

//赠送好友
public class GiveFriendActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	

}
