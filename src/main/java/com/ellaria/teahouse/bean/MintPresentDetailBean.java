/*
 * Holds gift records, each a PresentGiftBean, under teaProductList; getter only.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class MintPresentDetailBean {
    private ArrayList<PresentGiftBean> teaProductList;

    public ArrayList<PresentGiftBean> getTeaProductList() {
        return teaProductList;
    }
}
