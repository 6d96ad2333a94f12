package com.zalnera.vascommon.util;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

@Deprecated
public class HttpUtil {

	/**
	 * 请求方式
	 * 
	 */
	enum req_type {

		post, get;

	}

	public void fetch(String url, ResultCallback callback) {
		try {
			fetch(new URI(url), callback);
		} catch (URISyntaxException erro) {
			callback.onError(1004, erro.getMessage());
		}
	}

	public void fetch(URI uri, ResultCallback callback) {
		try {
			
			VasLog.logDebug("req:" + uri);
			
			if (TextUtils.isEmpty(uri.toString())) {
				callback.onError(2000, "");
			} else {
				// 后台发起GET请求
				new RequestTask(this).execute(req_type.get, uri, callback);
			}
		} catch (Exception e) {
			callback.onError(1000, e.getMessage());
		}
	}

}
