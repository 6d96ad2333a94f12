/*
 * Builds an Apache DefaultHttpClient whose connection and read timeouts are both 10 seconds. When
 * the JVM's http.proxyHost property is set, the client is routed through that proxy.
 */
package com.zalnera.android.ad;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** The HTTP client of an ad monitor request: short timeouts, through the system's proxy when one is set. */
public class HttpClientFactory {

	/**
	 * 10000 ms, which is 10 seconds, used for both the connect timeout and the socket read
	 * timeout.
	 */
	private static final int TIMEOUT_MS = 10000;

	public static HttpClient create(Context context, String url, HttpRequest request) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
		String proxyHost = System.getProperty("http.proxyHost");
		// A missing or empty host means no proxy is set, so the client connects directly.
		if (proxyHost != null && proxyHost.length() > 0) {
			int port = 80;
			try {
				// The port falls back to 80 when the property is absent or not a number: "8080"
				// gives 8080, while "abc" leaves 80.
				port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			} catch (NumberFormatException e) {
				// the default port stands
			}
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, port));
		}
		return new DefaultHttpClient(params);
	}
}
