/*
 * One product line of an order with a fen unit price; CommonUtil.changeF2Y turns a price such as
 * 1500 into "15.00".
 */
package com.ellaria.teahouse.bean;

/**
 * 订单中的庄园
 */
public class ProductInfoListBean {
    private String productName;
    private String picUrl;
    private String grade; // 等级
    private long price; // 单价(分)
    private int totalCount;

    public String getProductName() {
        return productName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGrade() {
        return grade;
    }

    public long getPrice() {
        return price;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
