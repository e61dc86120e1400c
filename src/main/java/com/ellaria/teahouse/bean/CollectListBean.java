/*
 * Response listing saved items as HotTeaStoreList entries under productList.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class CollectListBean {
    private ArrayList<HotTeaStoreList> productList;

    public ArrayList<HotTeaStoreList> getProductList() {
        return productList;
    }
}
