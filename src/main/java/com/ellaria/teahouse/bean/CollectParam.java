/*
 * Request parameters pairing an AccessInfo with a long tea store card product id. Both fields are
 * package-private, and the id defaults to 0 until set.
 */
package com.ellaria.teahouse.bean;

public class CollectParam {

    AccessInfo accessInfo;

    long teaStoreCardProductId;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public long getTeaStoreCardProductId() {
        return teaStoreCardProductId;
    }

    public void setTeaStoreCardProductId(long teaStoreCardProductId) {
        this.teaStoreCardProductId = teaStoreCardProductId;
    }
}
