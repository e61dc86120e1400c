/*
 * Request parameters holding an AccessInfo, a trade order id and a check type. The order id is
 * kept as a String, so it is stored as text without numeric parsing, and both strings start null.
 */
package com.ellaria.teahouse.bean;

public class OrderDetailRequestBean {
    private AccessInfo accessInfo;
    String tradeOrderId;
    String checkType;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }


    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }
}
