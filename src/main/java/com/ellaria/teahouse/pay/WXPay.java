/*
 * Builds a WeChat Pay request from the payment fields in a WXBean and hands it to the WeChat SDK
 * under the app id that the same bean supplies.
 */
package com.ellaria.teahouse.pay;

import android.content.Context;

import com.ellaria.teahouse.bean.WXBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay
{
	private WXBean wOder;
	private Context context;
	
	public WXPay(WXBean wbean,Context context)
	{
		wOder = wbean;
		this.context = context;
	}
	
	public void WeiXinPay()
	{
		PayReq req = new PayReq();
		// The values are copied unchanged from the bean, because the sign must match them exactly.
		req.appId = wOder.getWeinxinSpec().getAppid();
		req.partnerId = wOder.getWeinxinSpec().getPartnerid();//商家id
		req.prepayId = wOder.getTn();//预支付交易会话ID
		req.nonceStr = wOder.getWeinxinSpec().getNoncestr();//随机字符串
		req.timeStamp = wOder.getWeinxinSpec().getTimestamp();//时间戳
		// Fixed package value that the WeChat app-pay request uses.
		req.packageValue = "Sign=WXPay";
		req.sign = wOder.getWeinxinSpec().getSign();
		IWXAPI api = WXAPIFactory.createWXAPI(context, wOder.getWeinxinSpec().getAppid());
		// The app id is registered before sendReq.
		api.registerApp(wOder.getWeinxinSpec().getAppid());
		api.sendReq(req); 
	}
}
