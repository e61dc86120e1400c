/*
 * Payment result extending BaseBean, holding an int channel code, a trade number, an order number,
 * ParasBean and WeinXinSpec parts and a result status string. The nested beans are stored as given
 * and are null until set.
 */
package com.ellaria.teahouse.bean;

public class WXBean extends BaseBean {
	int channel;// 渠道号 wxpay/alipay
	String tn;// 支付宝安全支付服务交易号
	String orderNo;
	ParasBean paras;
	/**
	 * The field is spelled wexinSpec, while its accessors are getWeinxinSpec and setWeinxinSpec,
	 * so field-based and accessor-based mapping use different names.
	 */
	WeinXinSpec wexinSpec;
	String resultStatus;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public ParasBean getParas() {
		return paras;
	}

	public void setParas(ParasBean paras) {
		this.paras = paras;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public WeinXinSpec getWeinxinSpec() {
		return wexinSpec;
	}

	public void setWeinxinSpec(WeinXinSpec wexinSpec) {
		this.wexinSpec = wexinSpec;
	}

}
