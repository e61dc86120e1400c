/*
 * Authentication block attached to API requests: app key, access token, phone number and
 * signature. It is a plain mutable holder. ResetPasswordAct fills the key, phone and signature but
 * leaves the token null.
 */
package com.ellaria.teahouse.bean;

/**
 * 接口鉴权信息
 */
public class AccessInfo {
    private String app_key;
    private String access_token;
    private String phone_num;
    private String signature;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
