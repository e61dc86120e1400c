/*
 * Response carrying an order id and a present id, both numeric and 0 until set, alongside the
 * errors text inherited from BaseBean.
 */
package com.ellaria.teahouse.bean;

public class CustomBean extends BaseBean{
    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getPresentId() {
        return presentId;
    }

    public void setPresentId(int presentId) {
        this.presentId = presentId;
    }

    private int presentId;
}
