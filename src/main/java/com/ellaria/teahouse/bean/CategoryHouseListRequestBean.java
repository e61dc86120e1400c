/*
 * Request carrying a single category id; it stays 0 until set.
 */
package com.ellaria.teahouse.bean;

public class CategoryHouseListRequestBean {
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
