/*
 * Runs a background job and routes its lifecycle to a LongTimeTaskAdapter. The adapter is told
 * before the job starts. Any string the job publishes as progress is reported to the adapter as an
 * error and cancels the task. A subclass receives the result only if the task was not cancelled.
 */
package com.ellaria.teahouse.webservise;

import android.os.AsyncTask;

/**
 * 耗时的后台任务 适配器模式
 * 
 */
@SuppressWarnings("hiding")
public abstract class LongTimeTask<Result> extends AsyncTask<Void, String, Result> {

	protected LongTimeTaskAdapter<Result> adapter;

	protected LongTimeTask(LongTimeTaskAdapter<Result> adapter) {
		this.adapter = adapter;
	}

	@Override
	protected void onPreExecute() {
		this.adapter.onPreExecute();
	}

	
	@Override
	abstract protected Result doInBackground(Void... params);

	
	@Override
	protected final void onProgressUpdate(String... values) {
		// Only the first published string is passed on.
		this.adapter.OnError(values[0]);
		this.cancel(true);
	}

	
	@Override
	protected final void onPostExecute(Result result) {
		if (!this.isCancelled()) {
			onPostExecuteWithoutCancel(result);
		}
	}

	protected abstract void onPostExecuteWithoutCancel(Result result);

}
