/*
 * The cities accessors read and write the field named areas, so by accessor name the property is
 * exposed as cities.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class CitiesBean {
    private ArrayList<City> areas;

    public ArrayList<City> getCities() {
        return areas;
    }

    public void setCities(ArrayList<City> cities) {
        this.areas = cities;
    }
}
