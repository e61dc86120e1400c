/*
 * Request body for confirming payment of one order: caller info, order id as text, channel name
 * and a repeat-payment flag. It is a plain holder whose setters check nothing.
 */
package com.ellaria.teahouse.bean;

/**
 * 支付确认
 */
public class PayConfirmBean {
    private AccessInfo accessInfo;
    /**
     * Text here, while ListOrderDetailContentBean holds the id as a long; AllOrderFragment
     * converts it with + "".
     */
    private String orderId;
    private String channel; // WeixinPay/AlipayClient/UnionPay
    private boolean resubmit; // 重新付款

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

    public boolean getResubmit() {
        return resubmit;
    }

    public void setResubmit(boolean resubmit) {
        this.resubmit = resubmit;
    }
}
