/*
 * Carries a card activation request: an AccessInfo, an int card id, a store name and a check code.
 * Each is stored as given through plain accessors, with no validation, so the id is 0 and the
 * strings are null until set.
 */
package com.ellaria.teahouse.bean;

public class ActiveCardRequestBean {
    private AccessInfo accessInfo;


    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    /**
     * 茶室ID
     */
    private int cardId;
    /**
     * 茶室名称
     */
    private String teaStoreName;
    /**
     * 校检码
     */
    private String check_code;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getTeaStoreName() {
        return teaStoreName;
    }

    public void setTeaStoreName(String teaStoreName) {
        this.teaStoreName = teaStoreName;
    }

    /**
     * The snake_case name check_code carries into the accessor names, so bean tools see the
     * property as check_code rather than checkCode.
     */
    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }
}
