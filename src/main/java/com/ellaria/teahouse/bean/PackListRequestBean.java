/*
 * Adds an int card id to the fields of BaseRequestBean; the id defaults to 0 when never set.
 */
package com.ellaria.teahouse.bean;

/**
 * 获取茶箱详情
 */
public class PackListRequestBean extends BaseRequestBean {

    private int teaStoreCardId;

    public int getTeaStoreCardId() {
        return teaStoreCardId;
    }

    public void setTeaStoreCardId(int teaStoreCardId) {
        this.teaStoreCardId = teaStoreCardId;
    }
}
