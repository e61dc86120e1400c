/*
 * When the process starts, it keeps the application context in a static field and initialises
 * CommonUtil and Manager with it. It then opens the "teastore.db" FinalDb and creates the
 * FinalBitmap image loader. The static fields can be used anywhere after onCreate has run.
 */
package com.ellaria.teahouse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ellaria.teahouse.util.CommonUtil;
import com.huiyinfeng.util.Manager;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class CmApplication extends Application {
	private static final String TAG = CmApplication.class.getSimpleName();
	public static Context context; 
	public static FinalDb db;
	public static FinalBitmap afinal;
	public static Activity curActivity;
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext(); 
		CommonUtil.getInstance(getApplicationContext());
		Manager.getInstance(getApplicationContext());
		// 初始化数据库
		db = FinalDb.create(context,"teastore.db",true);
		// 异步加载图片
		afinal = FinalBitmap.create(getApplicationContext()); 
	}
}
