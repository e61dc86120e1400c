/*
 * Request for a version check that carries an AccessInfo, an os code and a client version number.
 */
package com.ellaria.teahouse.bean;

public class CheckVersionRequestBean {
    private AccessInfo accessInfo;
    private int os;
    private int clientVersion;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Every new instance starts with os set to 1, and setOs can replace it; clientVersion stays 0
     * until it is set.
     */
    public CheckVersionRequestBean() {
        this.os = 1;
    }
}
