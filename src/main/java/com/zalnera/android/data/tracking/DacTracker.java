/*
 * Builds tracking URLs from DacJarRunner output for a request. The text after the runner result's
 * first '?' is URL-encoded as a whole and appended to the caller's base URL. sendAsync fetches
 * that URL on a new UrlFetchThread, and buildUrl returns it.
 */
package com.zalnera.android.data.tracking;

import android.content.Context;

import com.zalnera.android.ad.UrlFetchThread;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

public class DacTracker {

	private Context context;

	private DacTracker(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the application context, so the tracker holds no reference to the caller's Activity.
	 */
	public static DacTracker create(Context context) {
		return new DacTracker(context.getApplicationContext());
	}

	public void sendAsync(String url, DacRequest request) {
		if (url == null || request == null)
			return;
		try {
			String result = DacJarRunner.getInstance(context).execute(request);
			LogUtils.error("dac jar 返回:" + result);
			// For result "x?a=1&b=2" this gives "a=1&b=2", which is appended as "a%3D1%26b%3D2".
			// With no '?', indexOf returns -1 and the whole result is used. A null result throws
			// and is logged.
			String result_params = result.substring(result.indexOf("?") + 1);
			LogUtils.error(url + result_params);
			new UrlFetchThread(url + URLEncoder.encode(result_params, "UTF-8"))
					.start();
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	/**
	 * Returns null when either argument is null or when running or encoding fails.
	 */
	public String buildUrl(String url, DacRequest request) {
		if (url == null || request == null)
			return null;
		try {
			String result = DacJarRunner.getInstance(context).execute(request);
			LogUtils.error("dac jar 返回:" + result);
			String result_params = result.substring(result.indexOf("?") + 1);
			return url + URLEncoder.encode(result_params, "UTF-8");
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return null;
	}

}
