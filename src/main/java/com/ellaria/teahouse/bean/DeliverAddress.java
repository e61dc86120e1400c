/*
 * Read-only delivery address: receiver name, phone and a single full address string, without
 * district or detail parts.
 */
package com.ellaria.teahouse.bean;

/**
 * 收货地址
 */
public class DeliverAddress {
    private String recievName;
    private String phoneNum;
    private String fullAddress;

    public String getRecievName() {
        return recievName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
