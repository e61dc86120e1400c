/*
 * Order-list response; AllOrderFragment turns each content entry into one order card.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class ListOrderDetailReuqestBean {
    private ArrayList<ListOrderDetailContentBean> content;

    public ArrayList<ListOrderDetailContentBean> getContent() {
        return content;
    }
}
