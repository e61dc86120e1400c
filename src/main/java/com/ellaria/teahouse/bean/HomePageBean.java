package com.ellaria.teahouse.bean;

/**
 * 首页加载
 */
public class HomePageBean extends BaseRequestBean {
}
