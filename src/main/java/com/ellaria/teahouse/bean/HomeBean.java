/*
 * Home screen response carrying three lists: categories, hot tea stores and header carousel
 * pictures. Each list is exposed as-is through its getter with no copying or null handling.
 * HeaderPicture describes one carousel slide: image URL, target URL, name and an int type.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

/**
 * 首页: 分类, 热门庄园, 轮播图
 */
public class HomeBean extends BaseBean {
    private ArrayList<CategoryList> categoryList;
    private ArrayList<HotTeaStoreList> hotTeaStoreList;
    private ArrayList<HeaderPicture> headerPicture;

    public ArrayList<CategoryList> getCategoryList() {
        return categoryList;
    }

    public ArrayList<HotTeaStoreList> getHotTeaStoreList() {
        return hotTeaStoreList;
    }

    public ArrayList<HeaderPicture> getHeaderPicture() {
        return headerPicture;
    }

    /**
     * 轮播图, activityUrl 为 "" 时不可点
     */
    public static class HeaderPicture {
        private String picUrl;
        /**
         * Compared against "" by callers to decide whether the slide is tappable, per the class
         * comment.
         */
        private String activityUrl;
        private String name;
        private int type;

        public String getPicUrl() {
            return picUrl;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
