package com.ellaria.teahouse.bean;

/**
 * Read-only product line for display: image URL, title, category, specification, price and count.
 * The price is a String, unlike the long cent prices elsewhere, so it must be parsed before any
 * arithmetic; count is an int.
 */
public class Goods {
    private String productImageUrl;
    private String productTitle;
    private String productCategory;
    private String productSpecification;
    private String productPrice;
    private int productCount;

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getProductSpecification() {
        return productSpecification;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getProductCount() {
        return productCount;
    }
}
