/*
 * Carries an AccessInfo with a tea product id and a delivery address id. Both ids are ints that
 * default to 0, and nothing here checks that they were set.
 */
package com.ellaria.teahouse.bean;

/**
 * 茶品选购 根据茶品Id创建定制订单
 */
public class PresentDeliveryOrderCreateRequest {
    private AccessInfo accessInfo;
    private int teaProductId;
    private int deliveryAddressId;
    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public int getTeaProductId() {
        return teaProductId;
    }

    public void setTeaProductId(int teaProductId) {
        this.teaProductId = teaProductId;
    }

    public int getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(int deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

}
