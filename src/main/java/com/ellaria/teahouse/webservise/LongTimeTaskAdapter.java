/*
 * Callback base for LongTimeTask: the start and error hooks default to doing nothing, so callers
 * override only what they need.
 */
package com.ellaria.teahouse.webservise;

/**
 * 耗时的后台任务--异步类的的适配器抽象类
 * 
 */
public abstract class LongTimeTaskAdapter<Result> {

	public void onPreExecute() {

	}

	public void OnError(String message) {

	}

	public abstract void OnComplete(Result... result);

}
