package com.zalnera.dac.logclient;

/** One built log request: the URL it is posted to and the form body it posts. */
public class DataLogRequest {

	private final String url;
	private final String postData;

	public DataLogRequest(String url, String postData) {
		this.url = url;
		this.postData = postData;
	}

	public String getUrl() {
		return url;
	}

	public String getPostData() {
		return postData;
	}
}
