/*
 * Request to give a tea product away: caller info, the product's int id and a message to go with
 * it. The setters are plain and accept any value.
 */
package com.ellaria.teahouse.bean;

/**
 * 赠送礼品
 */
public class SendGiftRequest {
    private AccessInfo accessInfo;
    private int teaProductId;
    private String message; // 赠言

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
