/*
 * Describes one tea store card entry, as held in the lists of ActiveHouseListBean and
 * OwnerTeaStoreList, with its location, totals, rank, pictures and card status. Every field is set
 * and read through plain accessors, and no value is derived from another. The inner Position class
 * groups the coordinates. The class extends BaseBean, so each entry also carries the errors text,
 * and it is marked Serializable.
 */
package com.ellaria.teahouse.bean;

import com.ellaria.teahouse.Picture;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * BaseBean does not implement Serializable, so Java serialization does not write the inherited
 * errors field. A restored entry gets that field from BaseBean's no-arg constructor, which leaves
 * it null.
 */
public class ActiveHouseList extends BaseBean implements Serializable {
    private int shopId;//茶室ID
    private Position position;//坐标位置
    private int teaStoreCardId;//茶室标识
    private String name;//茶室名称
    /**
     * Counts and totals are long primitives, so they read as 0 when never set, while the String
     * fields stay null.
     */
    private long totalAmount;//总茶品数量
    private long totalPrice;//总消费金额
    private long leftOutPut;//箱出量
    private long output;//出茶量
    private String standardName;//认证标准
    private String rankDecription;//等级名称
    private String picUrl;//茶室图标
    private String teaCategoryName;
    /**
     * isAppointment and madeAmount are kept as String, so their text is stored and returned
     * unchanged, without any parsing.
     */
    private String isAppointment;
    private String madeAmount;

    /**
     * Returns the stored pictures list itself rather than a copy, so changes a caller makes show
     * up in this entry; it is null until setPictures is called.
     */
    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    /**
     * Position is a non-static inner class, so every Position holds a reference to an enclosing
     * ActiveHouseList and can only be created through one. Java serialization writes that outer
     * entry along with it.
     */
    public class Position implements Serializable{

        /**
         * Longitude and latitude are kept as text, while height is a double that reads as 0.0 when
         * never set.
         */
        private String eastLongitude;
        private String northLatitude;
        private double height;

        public String getEastLongitude() {
            return eastLongitude;
        }

        public void setEastLongitude(String eastLongitude) {
            this.eastLongitude = eastLongitude;
        }

        public String getNorthLatitude() {
            return northLatitude;
        }

        public void setNorthLatitude(String northLatitude) {
            this.northLatitude = northLatitude;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }
    }
    /**
     * 卡片状态
     */
    private String cardStatus;

    private ArrayList<Picture> pictures;

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    public long getLeftOutPut() {
        return leftOutPut;
    }

    public void setLeftOutPut(long leftOutPut) {
        this.leftOutPut = leftOutPut;
    }

    public String getTeaCategoryName() {
        return teaCategoryName;
    }

    public void setTeaCategoryName(String teaCategoryName) {
        this.teaCategoryName = teaCategoryName;
    }

    public String getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(String isAppointment) {
        this.isAppointment = isAppointment;
    }

    public String getMadeAmount() {
        return madeAmount;
    }

    public void setMadeAmount(String madeAmount) {
        this.madeAmount = madeAmount;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public int getTeaStoreCardId() {
        return teaStoreCardId;
    }

    public void setTeaStoreCardId(int teaStoreCardId) {
        this.teaStoreCardId = teaStoreCardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getOutput() {
        return output;
    }

    public void setOutput(long output) {
        this.output = output;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getRankDecription() {
        return rankDecription;
    }

    public void setRankDecription(String rankDecription) {
        this.rankDecription = rankDecription;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}
