/*
 * One order from the order list: id, status code, amount paid in fen, creation time, channel code
 * and its products. Only getters exist; nothing here assigns the fields. AllOrderFragment copies
 * these values into the extras of its pay and detail screens.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

/**
 * 订单
 */
public class ListOrderDetailContentBean {
    private long orderId;
    private int orderStatus; // 1待付款 2已付款 4支付中
    private int realTotalFee; // 实付(分)
    private String createTime;
    private int payType; // 支付渠道 4/10/13
    private ArrayList<ProductInfoListBean> productInfoList;

    public long getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getRealTotalFee() {
        return realTotalFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPayType() {
        return payType;
    }

    public ArrayList<ProductInfoListBean> getProductInfoList() {
        return productInfoList;
    }
}
