/*
 * Signing fields for a WeChat Pay app request as the server returns them. They are all strings
 * with getters only, and timestamp is kept as text rather than a number.
 */
package com.ellaria.teahouse.bean;

/**
 * 微信支付参数
 */
public class WeinXinSpec {
    private String appid;
    private String partnerid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
