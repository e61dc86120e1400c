/*
 * Request for creating a trade order, made of an AccessInfo, a list of ProductCreateOrder items, a
 * total price and a total product count. The totals are stored as the caller sets them, and
 * nothing here sums them from productList, so any agreement between the totals and the list is
 * left to the caller.
 */
package com.ellaria.teahouse.bean;

import com.ellaria.teahouse.ProductCreateOrder;

import java.util.List;

public class CreateTradeOrderBean {
    AccessInfo accessInfo;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalProductCount() {
        return totalProductCount;
    }

    public void setTotalProductCount(int totalProductCount) {
        this.totalProductCount = totalProductCount;
    }

    private List<ProductCreateOrder> productList;
    long totalPrice;
    int totalProductCount;

    public List<ProductCreateOrder> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductCreateOrder> productList) {
        this.productList = productList;
    }

}
