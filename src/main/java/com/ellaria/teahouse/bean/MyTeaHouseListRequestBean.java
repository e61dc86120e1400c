package com.ellaria.teahouse.bean;

/**
 * 我的茶室列表
 * 定位省市列表
 * 精选列表
 */
public class MyTeaHouseListRequestBean extends BaseRequestBean{
}
