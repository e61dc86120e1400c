/*
 * Holds an errors string that subclasses such as PackingListBean inherit; it is null until set.
 */
package com.ellaria.teahouse.bean;

/**
 * 请求返回数据类
 */
public class BaseBean {
    String errors;

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
