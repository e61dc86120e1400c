/*
 * Launches the UnionPay plugin for the transaction number taken from a WXBean, or shows a toast
 * when the bean gave no number.
 */
package com.ellaria.teahouse.pay;

import android.app.Activity;

import com.ellaria.teahouse.bean.WXBean;
import com.ellaria.teahouse.view.MyToast;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * 调用银联支付
 * 
 */

public class YinLianPay 
{
	private Activity mactivity;
	//订单
	private String tn = null;
	public YinLianPay(Activity  activity,WXBean wbean)
	{
		mactivity = activity;
		// The transaction number is read once, at construction time.
		tn = wbean.getTn();
	}
	
	public void YinlianPay()
	{
		if(tn == null)
		{
			MyToast.showToast("生成订单失败");
		}else 
		{
			String serverMode = "00"; // "00"-启动银联正式环境
            UPPayAssistEx.startPayByJAR(mactivity, PayActivity.class,null, null,  tn, serverMode);
		}
	}
}
