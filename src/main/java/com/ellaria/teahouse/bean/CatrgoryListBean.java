/*
 * Response that wraps a list of HotTeaStoreList entries as content, plus the errors text inherited
 * from BaseBean.
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class CatrgoryListBean extends BaseBean {
    private ArrayList<HotTeaStoreList> content;

    public ArrayList<HotTeaStoreList> getContent() {
        return content;
    }

    public void setContent(ArrayList<HotTeaStoreList> content) {
        this.content = content;
    }
}
