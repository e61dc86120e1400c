/*
 * Request bundling an AccessInfo with a card id, a product specification id, a product count and a
 * message. Each is stored as given through plain accessors.
 */
package com.ellaria.teahouse.bean;

/**
 * 箱内茶品赠送
 */
public class PackingGiveRequestBean {

    private AccessInfo accessInfo;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    /**
     * 茶室id
     */
    private int teaStoreCardId;
    /**
     * 该茶品规格id
     */
    private int productSpecificationId;
    /**
     * 提取数量
     */
    private int productCount;
    /**
     * 留言
     */
    private String message;

    /**
     * message stays null if never set, and it is returned exactly as stored.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTeaStoreCardId() {
        return teaStoreCardId;
    }

    public void setTeaStoreCardId(int teaStoreCardId) {
        this.teaStoreCardId = teaStoreCardId;
    }

    public int getProductSpecificationId() {
        return productSpecificationId;
    }

    public void setProductSpecificationId(int productSpecificationId) {
        this.productSpecificationId = productSpecificationId;
    }

    /**
     * productCount is an int with no range check here, so a zero or negative count is kept as set.
     */
    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
