/*
 * Result of a trade order query, extending BaseBean with order id, return message, pay result,
 * fee, trade time, channel and item count. Fields are package-private, so same-package code can
 * read and write them without the accessors.
 */
package com.ellaria.teahouse.bean;

public class TradeOrderQueryBean extends BaseBean{
	String orderId;
	String retMsg;
	String payResult;
	/**
	 * The fee is a long here, unlike the String fee fields in PrivateTeaProduct.
	 */
	long realFee;
	String tradeTime;
	int channel;//接口版本号
	
	/**
	 * Reads as 0 when unset, the same as a true zero count.
	 */
	int itemCount;//茶荷 数量

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getPayResult() {
		return payResult;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public long getRealFee() {
		return realFee;
	}

	public void setRealFee(long realFee) {
		this.realFee = realFee;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	
}
