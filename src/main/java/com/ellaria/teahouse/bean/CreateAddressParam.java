/*
 * One request shape shared by several address operations. The caller fills only the fields its
 * operation reads, and the rest are still sent with their defaults. Unset ints stay 0 and unset
 * strings stay null.
 */
package com.ellaria.teahouse.bean;

/**
 * 新建/修改/删除/默认地址; 修改用 id, 删除和设默认用 addressId
 */
public class CreateAddressParam {
    private AccessInfo accessInfo;
    /**
     * Defaults to 0 like addressId, so each caller must set whichever of the two its operation
     * uses.
     */
    private int id;
    private int addressId;
    private String recievName;
    private String phoneNum;
    /**
     * District text and detail text are separate from fullAddress; nothing here derives one from
     * the others, so the caller sets each of them.
     */
    private String districtAddress;
    private String detailAddress;
    private String fullAddress;
    /**
     * Same int flag as AddressItemBean.isDefault, where 1 marks the default address.
     */
    private int isDefault;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getRecievName() {
        return recievName;
    }

    public void setRecievName(String recievName) {
        this.recievName = recievName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getDistrictAddress() {
        return districtAddress;
    }

    public void setDistrictAddress(String districtAddress) {
        this.districtAddress = districtAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
