/*
 * Holds the products of an order as ProductInfoListBean entries; getter only.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class OrderDetailResponseBean {
    private ArrayList<ProductInfoListBean> productInfoList;

    public ArrayList<ProductInfoListBean> getProductInfoList() {
        return productInfoList;
    }
}
