/*
 * Request that carries only the access info, for calls needing nothing more.
 */
package com.ellaria.teahouse.bean;

public class BaseRequestBean {
    private AccessInfo accessInfo;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }
}
