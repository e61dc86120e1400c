/*
 * Mutable holder for one private tea pickup record: giver, order, card name, pickup amount and
 * way, recipient flag, specification, status and fee strings. Every field is package-private with
 * a plain getter and setter, and nothing checks values or keeps related fields in step. Unset
 * numbers read as 0, unset references as null, and receiveBy as false.
 */
package com.ellaria.teahouse.bean;

public class PrivateTeaProduct {
	String giverName;// 赠送人姓名
	String orderId;//编号
	String teaStoreCardName;// 茶荷开头
	int presentId;// 赠送id
	int amount;// 提取数量
	/**
	 * Set separately from finishWayContent, so nothing here keeps the numeric way and its text in
	 * agreement.
	 */
	int finishWayValue;// 提取方式
	String userName;
	String time;
	/**
	 * Fees here (packFee, expressFee, realFee) are kept as text, not numbers, so callers must
	 * parse them before any arithmetic; a null or non-numeric string fails at that parse.
	 */
	String packFee;//包装费
	String finishWayContent;// 取茶的方式 普通，私藏，转赠
	boolean receiveBy;// 接受方 true是本人 false是接受方 (本人时 转赠功能才有效)
	/**
	 * The setter stores the given object reference itself, so later changes to that object show
	 * through this bean.
	 */
	CustomSpecifition specification;
	String status;//状态（等待提取）
	String expressFee;
	/**
	 * TradeOrderQueryBean holds realFee as a long, while here it is a String, so moving the value
	 * between the two needs conversion.
	 */
	String realFee;
	
	public String getGiverName() {
		return giverName;
	}

	public void setGiverName(String giverName) {
		this.giverName = giverName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTeaStoreCardName() {
		return teaStoreCardName;
	}

	public void setTeaStoreCardName(String teaStoreCardName) {
		this.teaStoreCardName = teaStoreCardName;
	}

	public int getPresentId() {
		return presentId;
	}

	public void setPresentId(int presentId) {
		this.presentId = presentId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getFinishWayValue() {
		return finishWayValue;
	}

	public void setFinishWayValue(int finishWayValue) {
		this.finishWayValue = finishWayValue;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFinishWayContent() {
		return finishWayContent;
	}

	public void setFinishWayContent(String finishWayContent) {
		this.finishWayContent = finishWayContent;
	}

	public boolean isReceiveBy() {
		return receiveBy;
	}

	public void setReceiveBy(boolean receiveBy) {
		this.receiveBy = receiveBy;
	}

	public CustomSpecifition getSpecification() {
		return specification;
	}

	public void setSpecification(CustomSpecifition specification) {
		this.specification = specification;
	}

	public String getPackFee() {
		return packFee;
	}

	public void setPackFee(String packFee) {
		this.packFee = packFee;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExpressFee() {
		return expressFee;
	}

	public void setExpressFee(String expressFee) {
		this.expressFee = expressFee;
	}

	public String getRealFee() {
		return realFee;
	}

	public void setRealFee(String realFee) {
		this.realFee = realFee;
	}
	
}
