/*
 * Groups ActiveHouseList entries into two separate lists behind plain accessors and inherits
 * errors from BaseBean. Either list stays null until its setter runs, and the getters hand back
 * the stored lists themselves.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

/**
 * 我的茶室列表，已激活和未激活的茶室
 */
public class ActiveHouseListBean extends BaseBean{

    private ArrayList<ActiveHouseList> activeList;
    private ArrayList<ActiveHouseList> noActiveList;

    public ArrayList<ActiveHouseList> getActiveList() {
        return activeList;
    }

    public void setActiveList(ArrayList<ActiveHouseList> activeList) {
        this.activeList = activeList;
    }

    public ArrayList<ActiveHouseList> getNoActiveList() {
        return noActiveList;
    }

    public void setNoActiveList(ArrayList<ActiveHouseList> noActiveList) {
        this.noActiveList = noActiveList;
    }
}
