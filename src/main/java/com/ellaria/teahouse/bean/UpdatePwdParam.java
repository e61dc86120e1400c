/*
 * Password-change request: caller info plus old and new password in the hashed form the class
 * comment gives. The class has no phone field; the phone number a request carries sits in
 * accessInfo, which util CommonUtil.getAccessInfo fills from the stored login name.
 */
package com.ellaria.teahouse.bean;

/**
 * 修改密码参数, 密码为 MD5(phone_num+密码+md5_key) 大写
 */
public class UpdatePwdParam {
    private AccessInfo accessInfo;
    private String oldPassword;
    private String newPassword;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
