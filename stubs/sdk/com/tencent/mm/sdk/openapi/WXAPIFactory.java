// Stand-in for the WeChat SDK's WXAPIFactory. WeChat pay is a billing service and no WeChat app is here:
// registering and sending reach nothing and answer false, so a payment stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				Log.d("WXAPI", "no WeChat app for prepayId " + req.prepayId);
				return false;
			}
		};
	}
}
