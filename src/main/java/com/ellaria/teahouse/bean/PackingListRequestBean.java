/*
 * Request parameters carrying only an AccessInfo, which stays null until setAccessInfo is called.
 */
package com.ellaria.teahouse.bean;

public class PackingListRequestBean {
    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    private AccessInfo accessInfo;


}
