/*
 * Holds one picture URL; it is serializable because HotTeaStoreList keeps a list of these.
 */
package com.ellaria.teahouse;

import java.io.Serializable;

/**
 * 图片
 */
public class Picture implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
