package com.zalnera.android.util;

/** What is done with the parsed reply of a request, or with its failure (logged). */
public abstract class HttpResultAction<T> {

	public abstract void onSuccess(T result);

	public void onFail(Throwable error) {
		LogUtils.error("request failed: " + error);
	}
}
