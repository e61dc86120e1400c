/*
 * Request to book an inspection. It carries the access info, the tea store card id and the contact
 * name, mobile and time. Time is a plain string, so its format is whatever the caller writes.
 * Unset int fields stay 0 and unset strings stay null.
 */
package com.ellaria.teahouse.bean;

/**
 * 预约考察
 */
public class AppointmentBean {
    private AccessInfo accessInfo;
    private int teaStoreCardId;
    private String name;
    private String mobile;
    private String time;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public int getTeaStoreCardId() {
        return teaStoreCardId;
    }

    public void setTeaStoreCardId(int teaStoreCardId) {
        this.teaStoreCardId = teaStoreCardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
