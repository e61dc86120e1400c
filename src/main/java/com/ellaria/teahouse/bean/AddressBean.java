package com.ellaria.teahouse.bean;

import java.util.ArrayList;

/**
 * Response wrapping a list of delivery address entries under content.
 */
public class AddressBean {
    private ArrayList<AddressItemBean> content;

    public ArrayList<AddressItemBean> getContent() {
        return content;
    }
}
