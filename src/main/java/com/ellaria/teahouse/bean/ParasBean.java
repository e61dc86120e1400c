/*
 * Holds one info string; getter only, nothing here sets it.
 */
package com.ellaria.teahouse.bean;

/**
 * 支付宝参数
 */
public class ParasBean {
    private String info; // 订单信息

    public String getInfo() {
        return info;
    }
}
