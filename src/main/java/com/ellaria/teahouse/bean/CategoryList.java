/*
 * One category: id, name and icon URL. It is serializable and read-only; ClassifyAdapter shows the
 * name and icon.
 */
package com.ellaria.teahouse.bean;

import java.io.Serializable;

/**
 * 分类
 */
public class CategoryList implements Serializable {
    private int id;
    private String name;
    private String picUrl; // 图标

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
