/*
 * Pairs a total price, kept as text, with a list of Goods; only getters exist.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class OrderItemBean {
    private String totalPrice;
    private ArrayList<Goods> list;

    public String getTotalPrice() {
        return totalPrice;
    }

    public ArrayList<Goods> getList() {
        return list;
    }
}
