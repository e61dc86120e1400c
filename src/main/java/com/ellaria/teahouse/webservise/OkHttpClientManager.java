/*
 * Sends a byte array as an octet-stream POST through one shared OkHttp client and delivers the
 * outcome on the main looper. On success, Gson parses the body into the type argument read from
 * the callback's subclass. Network failure, a non-2xx status or a parse error all call onError
 * instead, also on the main thread.
 */
package com.ellaria.teahouse.webservise;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 上传: posts raw bytes and hands the JSON reply, parsed into the callback's type, to the main thread.
 */
public class OkHttpClientManager {

	private static OkHttpClientManager instance;
	private final OkHttpClient client = new OkHttpClient();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();

	public static OkHttpClientManager getInstance() {
		if (instance == null)
			instance = new OkHttpClientManager();
		return instance;
	}

	public static <T> void postAsyn(String url, byte[] body, final ResultCallback<T> callback) {
		final OkHttpClientManager manager = getInstance();
		final Request request = new Request.Builder().url(url)
				.post(RequestBody.create(MediaType.parse("application/octet-stream"), body)).build();
		manager.client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				manager.deliverError(callback, req, e);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// A non-2xx code takes the error path as an IOException with a message such as
					// "HTTP 500".
					if (!response.isSuccessful())
						throw new IOException("HTTP " + response.code());
					// The body is read and parsed on OkHttp's worker thread, and only the parsed
					// result is posted to the main thread.
					final T result = manager.gson.fromJson(response.body().string(), callback.type);
					manager.handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
						}
					});
				} catch (Exception e) {
					// Any exception here, parse errors included, reaches the same onError as a
					// network failure.
					manager.deliverError(callback, request, e);
				}
			}
		});
	}

	private void deliverError(final ResultCallback<?> callback, final Request request, final Exception e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	public static abstract class ResultCallback<T> {
		/**
		 * Reads T from the subclass's declaration: new ResultCallback<UserBean>() {} yields
		 * UserBean. The cast needs a direct anonymous or named subclass with a concrete type
		 * argument.
		 */
		final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
