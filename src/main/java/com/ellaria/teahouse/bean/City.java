/*
 * One area entry with a numeric id and display label; read-only.
 */
package com.ellaria.teahouse.bean;

/**
 * 城市或区县
 */
public class City {
    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
