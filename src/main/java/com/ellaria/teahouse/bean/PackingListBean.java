/*
 * Response holding a list of Packing entries. Each entry describes one item with its amount, fee,
 * name, image URL and a list of SpecificationImages. Packing also keeps a selected flag that the
 * code here only stores and returns. Both nested types are non-static inner classes, so every
 * instance of either is tied to an enclosing PackingListBean.
 */
package com.ellaria.teahouse.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取茶箱列表返回数据
 */
public class PackingListBean extends BaseBean implements Serializable {

    private ArrayList<Packing> content;

    /**
     * Returns the stored list rather than a copy; it is null until setContent runs.
     */
    public ArrayList<Packing> getContent() {
        return content;
    }

    public void setContent(ArrayList<Packing> content) {
        this.content = content;
    }

    /**
     * 单独一个茶箱数据类
     */
    public class Packing implements Serializable {
        /**
         * 茶箱ID
         */
        private int id;
        /**
         * 出茶量
         */
        private int extractAmount;
        /**
         * 茶品金额
         */
        private long specificationFee;
        /**
         * 茶品名称
         */
        private String specificationName;
        /**
         * 茶品路径
         */
        private String imageUrl;
        /**
         * 茶品图像
         */
        private ArrayList<SpecificationImages> productSpecificationImages;
        /**
         * selected starts false and is never derived from another field; only setSelected changes
         * it.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getExtractAmount() {
            return extractAmount;
        }

        public void setExtractAmount(int extractAmount) {
            this.extractAmount = extractAmount;
        }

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

        public ArrayList<SpecificationImages> getProductSpecificationImages() {
            return productSpecificationImages;
        }

        public void setProductSpecificationImages(ArrayList<SpecificationImages> productSpecificationImages) {
            this.productSpecificationImages = productSpecificationImages;
        }
    }

    /**
     * As a non-static inner class, a SpecificationImages can only be built through a
     * PackingListBean instance. Java serialization writes that outer bean along with it.
     */
    public class SpecificationImages implements Serializable {
        private int id;
        private String imageUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
