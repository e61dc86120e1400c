/*
 * Paged request carrying caller info, a page number and a page size; the setters do no checks, so
 * any int, negative included, is passed on.
 */
package com.ellaria.teahouse.bean;

public class ProviceRequestParam {
    private AccessInfo accessInfo;
    private int pageNo;
    private int size;

    public AccessInfo getAccessInfo() {
        return accessInfo;
    }

    public void setAccessInfo(AccessInfo accessInfo) {
        this.accessInfo = accessInfo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
