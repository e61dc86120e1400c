/*
 * Login result; util CommonUtil.saveLoginInfo stores its token and name in preferences.
 */
package com.ellaria.teahouse.bean;

public class LoginBean extends BaseBean {
    private String access_token;
    private String cnName;

    public String getAccess_token() {
        return access_token;
    }

    public String getCnName() {
        return cnName;
    }
}
