/*
 * Response extending BaseBean with a list of tea product detail entries under content.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class TeaProductListQueryBean extends BaseBean {
    private ArrayList<TeaProductListQueryDeatailBean> content;

    public ArrayList<TeaProductListQueryDeatailBean> getContent() {
        return content;
    }
}
