/*
 * Pairs an int id with an image URL string; no accessors are declared.
 */
package com.ellaria.teahouse.bean;

/**
 * 包装图片
 */
public class ImageUrl {
    private int id;
    private String imageUrl;
}
