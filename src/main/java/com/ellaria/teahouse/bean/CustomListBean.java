/*
 * Response listing PrivateTeaProduct items under teaProductList; read-only holder.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class CustomListBean {
    private ArrayList<PrivateTeaProduct> teaProductList;

    public ArrayList<PrivateTeaProduct> getTeaProductList() {
        return teaProductList;
    }
}
