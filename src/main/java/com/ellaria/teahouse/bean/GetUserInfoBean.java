/*
 * Carries a numeric userId plus the strings name, cnName, avatarUrl, md5_key and xuebaoCode. Each
 * is set and read through plain accessors without checks; the strings start null and the id starts
 * at 0.
 */
package com.ellaria.teahouse.bean;

public class GetUserInfoBean {
    int userId;
    String name;
    String md5_key;
    String cnName;
    String avatarUrl;
    String xuebaoCode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The snake_case name md5_key carries into the accessors, so bean tools see the property as
     * md5_key.
     */
    public String getMd5_key() {
        return md5_key;
    }

    public void setMd5_key(String md5_key) {
        this.md5_key = md5_key;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getXuebaoCode() {
        return xuebaoCode;
    }

    public void setXuebaoCode(String xuebaoCode) {
        this.xuebaoCode = xuebaoCode;
    }

}
