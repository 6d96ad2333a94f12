package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

/** Stand-in for the Weibo SDK's request parameters (not served): the app key and named values. */
public class WeiboParameters extends LinkedHashMap<String, String> {
	private static final long serialVersionUID = 1L;

	private final String appKey;

	public WeiboParameters(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
}
