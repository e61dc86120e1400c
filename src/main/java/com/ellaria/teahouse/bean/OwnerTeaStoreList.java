/*
 * Response wrapping one list of ActiveHouseList entries plus BaseBean's errors text; the list
 * stays null until set.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class OwnerTeaStoreList extends BaseBean{

    private ArrayList<ActiveHouseList> list;

    public ArrayList<ActiveHouseList> getList() {
        return list;
    }

    public void setList(ArrayList<ActiveHouseList> list) {
        this.list = list;
    }
}
