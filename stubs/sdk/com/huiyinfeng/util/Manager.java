// Stand-in for the huiyinfeng util library's Manager: a singleton holding the application context.
package com.huiyinfeng.util;

import android.content.Context;

public class Manager {
	private static Manager instance;
	private final Context context;

	private Manager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized Manager getInstance(Context context) {
		if (instance == null) {
			instance = new Manager(context);
		}
		return instance;
	}
}
