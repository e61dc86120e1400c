/*
 * One province entry: numeric id and display label, read-only.
 */
package com.ellaria.teahouse.bean;

public class ProvincesEvery {
    private int id;
    private String label;

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
