/*
 * Gathers, behind plain accessors, the ids of a delivery address, a card product and a
 * specification, together with an amount, a store name and a check type. Nothing is validated
 * here, so the ids and the amount default to 0 when left unset.
 */
package com.ellaria.teahouse.bean;

/**
 * 茶品配送，创建订单
 */
public class DeliveryOrderRequestBean {
    /**
     * 秘钥
     */
    private AccessInfo accessInfo;
    /**
     * 配送地址id
     */
    private int deliveryAddressId;
    /**
     * 茶品ID
     */
    private int teaStoreCardProductId;
    /**
     * 茶室名称
     */
    private String teaStoreName;
    /**
     * 商品购买数量
     */
    private int amount;
    /**
     * 商品规格id
     */
    private int specficationId;
    /**
     * 类型
     */
    private String checkType;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public int getDeliveryAddressId() {
        return deliveryAddressId;
    }

    public void setDeliveryAddressId(int deliveryAddressId) {
        this.deliveryAddressId = deliveryAddressId;
    }

    public int getTeaStoreCardProductId() {
        return teaStoreCardProductId;
    }

    public void setTeaStoreCardProductId(int teaStoreCardProductId) {
        this.teaStoreCardProductId = teaStoreCardProductId;
    }

    public String getTeaStoreName() {
        return teaStoreName;
    }

    public void setTeaStoreName(String teaStoreName) {
        this.teaStoreName = teaStoreName;
    }

    /**
     * amount is an int with no range check, so a zero or negative count is kept exactly as set.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * The accessor names keep the field's spelling specficationId, so bean tools expose the
     * property under that spelling.
     */
    public int getSpecficationId() {
        return specficationId;
    }

    public void setSpecficationId(int specficationId) {
        this.specficationId = specficationId;
    }

    /**
     * checkType is free text; any value set here is stored and returned unchanged.
     */
    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }
}
