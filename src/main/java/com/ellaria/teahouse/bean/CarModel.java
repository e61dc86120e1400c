/*
 * Bundles a total count, a total amount and a list of TeaMall items behind plain accessors. The
 * totals are stored as given and are not computed from the list.
 */
package com.ellaria.teahouse.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarModel implements Serializable {

    int totalCount;
    /**
     * Stored as an int, so the largest amount it can hold is 2,147,483,647.
     */
    int totalMomeny;
    ArrayList<TeaMall> teaList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalMomeny() {
        return totalMomeny;
    }

    public void setTotalMomeny(int totalMomeny) {
        this.totalMomeny = totalMomeny;
    }

    public ArrayList<TeaMall> getTeaList() {
        return teaList;
    }

    public void setTeaList(ArrayList<TeaMall> teaList) {
        this.teaList = teaList;
    }
}
