package com.ellaria.teahouse.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressItemBean implements Serializable {
    /**
     * Server-side id of the address record.
     */
    private int id;
    private String recievName;
    private String phoneNum;
    private String districtAddress; // 省市区
    private String detailAddress;
    private String fullAddress;
    private int isDefault; // 1 默认
    /**
     * transient, so Java serialization drops it and a deserialized copy reads false.
     */
    private transient boolean checked; // 列表中选中, 不传

    public int getId() {
        return id;
    }

    public String getRecievName() {
        return recievName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getDistrictAddress() {
        return districtAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
