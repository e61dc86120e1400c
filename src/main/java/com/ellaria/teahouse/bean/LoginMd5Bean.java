/*
 * Response carrying a userMD5 string, null until set, plus BaseBean's errors text.
 */
package com.ellaria.teahouse.bean;

public class LoginMd5Bean extends BaseBean {

    String userMD5;

    public String getUserMD5() {
        return userMD5;
    }

    public void setUserMD5(String userMD5) {
        this.userMD5 = userMD5;
    }
}
