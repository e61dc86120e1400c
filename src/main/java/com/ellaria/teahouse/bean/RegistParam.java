/*
 * Registration request: caller info, phone number, check code, hashed password and the key used in
 * the hash. Fields keep their underscore names and the setters validate nothing. ResetPwdParam
 * inherits all of it unchanged.
 */
package com.ellaria.teahouse.bean;

/**
 * 注册参数, password 为 MD5(phone_num+密码+md5_key) 大写
 */
public class RegistParam {
    private AccessInfo accessInfo;
    private String phone_num;
    private String check_code;
    /**
     * MD5.encode returns lower-case hex, so its result needs toUpperCase() to match the format in
     * the class comment.
     */
    private String password;
    private String md5_key;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    /**
     * MyUtil.isPhoneNumberValid accepts only "1" followed by ten digits, if a caller checks before
     * setting this.
     */
    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMd5_key() {
        return md5_key;
    }

    public void setMd5_key(String md5_key) {
        this.md5_key = md5_key;
    }
}
