/*
 * Callback contract for title bar clicks, given the clicked view and a tag id.
 */
package com.ellaria.teahouse;

import android.view.View;

/**
 * 页面标题栏点击事件通知者接口
 */
public abstract interface OnTitleClickListner
{
 public abstract void onTitleClicked(View view, int tagId);
}
