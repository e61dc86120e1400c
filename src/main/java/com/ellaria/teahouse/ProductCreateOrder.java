/*
 * One line of an order: product id, unit price in cents as a long, unit count and shop id. It is a
 * plain mutable holder; the caller fills every field, and an unset int or long stays 0.
 */
package com.ellaria.teahouse;

/**
 * 订单中的一项
 */
public class ProductCreateOrder {
    private int productId; // 庄园 teaStoreCardId
    private long price; // 单价(分)
    private int totalCount;
    private int shopId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
