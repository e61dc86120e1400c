/*
 * Describes one product specification: an id, a weight, a fee, a name, a main image URL and a list
 * of ImageUrl entries. Each is set and read through plain accessors.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class CustomSpecifition {
    int id;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * The fee is a long and the weight an int. Both are stored as given, with no unit conversion,
     * and read as 0 when never set.
     */
    public long getSpecificationFee() {
        return specificationFee;
    }

    public void setSpecificationFee(long specificationFee) {
        this.specificationFee = specificationFee;
    }



    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this specification; it
     * is null until set.
     */
    public ArrayList<ImageUrl> getProductSpecificationImages() {
        return productSpecificationImages;
    }

    public void setProductSpecificationImages(ArrayList<ImageUrl> productSpecificationImages) {
        this.productSpecificationImages = productSpecificationImages;
    }

    int weight;
    long specificationFee;
    String imageUrl;
    String specificationName;
    ArrayList<ImageUrl> productSpecificationImages;



}
