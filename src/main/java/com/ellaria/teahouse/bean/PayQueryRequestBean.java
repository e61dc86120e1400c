/*
 * Request asking for the payment state of one order: caller info, order id and channel. These are
 * the fields of PayConfirmBean minus resubmit, with unchecked setters.
 */
package com.ellaria.teahouse.bean;

/**
 * 支付结果查询
 */
public class PayQueryRequestBean {
    private AccessInfo accessInfo;
    private String orderId;
    private String channel;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
