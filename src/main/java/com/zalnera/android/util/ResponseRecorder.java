package com.zalnera.android.util;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/** Notes the answer to a monitor request in the log, and lets go of its body so the connection is freed. */
public class ResponseRecorder {

	public static void record(Context context, String url, HttpResponse response) {
		if (response == null) {
			return;
		}
		int status = response.getStatusLine() != null ? response.getStatusLine().getStatusCode() : 0;
		LogUtils.info("monitor " + url + " -> " + status);
		try {
			if (response.getEntity() != null) {
				EntityUtils.consume(response.getEntity());
			}
		} catch (Exception e) {
			LogUtils.error("monitor reply of " + url + ": " + e);
		}
	}
}
