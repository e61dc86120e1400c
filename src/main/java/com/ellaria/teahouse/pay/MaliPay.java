/*
 * Starts an Alipay payment for an order taken from a WXBean, then opens PayResultAct with the
 * order number and the channel "AlipayClient". startPay runs the blocking PayTask.pay call on a
 * new thread and sends its result string as a message to the handler, which starts the result
 * screen on the thread that created that handler.
 */
package com.ellaria.teahouse.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ellaria.teahouse.ConfirmOrderAct;
import com.ellaria.teahouse.PayActivity;
import com.ellaria.teahouse.PayResultAct;
import com.ellaria.teahouse.bean.WXBean;
import com.ellaria.teahouse.view.MyToast;

/**
 * 调用支付宝支付
 * 
 */

public class MaliPay
{

	/**
	 * Message code linking the worker thread's message to the handler case.
	 */
	private static final int RQF_PAY = 1;
	private Activity mcontext;
	private int mtotle_fee;
	//订单
	private String info;
	private String orderNo;
	public MaliPay(Activity context,WXBean wbean, int totle_fee)
	{
		mcontext = context;
		mtotle_fee = totle_fee;
		// Both values are read once here, so wbean.getParas() must be non-null when the object is
		// built.
		info = wbean.getParas().getInfo();
		orderNo =wbean.getOrderNo();
	}
	
	public void startPay()
	{
		// A missing order string shows a toast and starts no payment thread.
		if(info == null)
		{
			MyToast.showToast("生成订单失败");
		}else 
		{
			Runnable payRunnable = new Runnable() 
			{

				@Override
				public void run()
				{
					PayTask alipay = new PayTask(mcontext);
					String result = alipay.pay(info);
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			};
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}
	/**
	 * This handler is created when MaliPay is constructed and binds to that thread's looper, so
	 * MaliPay must be built on a thread that has one, such as the main thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case RQF_PAY:
					String resultStatus = (String) msg.obj;
					Intent intent = new Intent(mcontext, PayResultAct.class);
					intent.putExtra(ConfirmOrderAct.OrderId, orderNo);
					intent.putExtra(PayActivity.Channel, "AlipayClient");
					// PayResultAct receives only the order number and channel; the result string
					// is not added to the intent.
					mcontext.startActivity(intent);
					break;
				default:
					break;
			}
		}
	};
}
