/*
 * Request body pairing an AccessInfo with a tea store card id. Both fields are package-private, so
 * classes in this package can set them directly, and the id defaults to 0.
 */
package com.ellaria.teahouse.bean;

public class AppointmentDetailRequest {

    AccessInfo accessInfo;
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

    int teaStoreCardId;

}
