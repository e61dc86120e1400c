/*
 * Bundles an AccessInfo, an int card id kept in teaStoreCard, and a free-text message behind plain
 * accessors. Nothing is checked, so the id is 0 and the other fields are null until set.
 */
package com.ellaria.teahouse.bean;

public class GiveCardRequestBean {
    private AccessInfo accessInfo;
    /**
     * 茶室ID
     */
    private int teaStoreCard;
    /**
     * 赠言
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTeaStoreCard() {
        return teaStoreCard;
    }

    public void setTeaStoreCard(int teaStoreCard) {
        this.teaStoreCard = teaStoreCard;
    }



    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }
}
