package com.ellaria.teahouse.adapter;

/**
 * 只作为OrderListFrag、GiftListDetailFrag中字段的类型。
 */
public class MyAdapter {
}
