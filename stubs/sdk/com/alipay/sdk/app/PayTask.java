// Stand-in for the Alipay SDK's PayTask. Alipay is a billing service that cannot be reached here, so every
// payment ends unpaid: the result string, in Alipay's format, says the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
