/*
 * One gift or pick-up record: who, when, how many, whether it was given away or kept, whether it
 * was received, and the chosen specification. Only getters exist, so readers get whatever values
 * arrived, including codes other than 1 and 3.
 */
package com.ellaria.teahouse.bean;

/**
 * 礼品明细
 */
public class PresentGiftBean {
    private int presentId; // 赠送id
    private String userName;
    private String time;
    private int amount; // 提取数量
    private int finishWayValue; // 提取方式 1赠送 3自用
    private String finishWayContent;
    private boolean receiveBy; // 已领取
    private CustomSpecifition specification;

    public int getPresentId() {
        return presentId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public int getAmount() {
        return amount;
    }

    public int getFinishWayValue() {
        return finishWayValue;
    }

    public String getFinishWayContent() {
        return finishWayContent;
    }

    public boolean isReceiveBy() {
        return receiveBy;
    }

    public CustomSpecifition getSpecification() {
        return specification;
    }
}
