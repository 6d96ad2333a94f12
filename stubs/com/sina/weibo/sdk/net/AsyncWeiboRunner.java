package com.sina.weibo.sdk.net;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's request runner (not served): with no Weibo session on the device,
 * a signed request answers its listener with an error.
 */
public class AsyncWeiboRunner {

	public AsyncWeiboRunner(Context context) {
	}

	public void requestAsync(String url, WeiboParameters params, String method, RequestListener listener) {
		if (listener != null) listener.onWeiboException(new WeiboException("Weibo is not available: " + method + " " + url));
	}
}
