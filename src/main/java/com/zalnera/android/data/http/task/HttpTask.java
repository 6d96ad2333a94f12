/*
 * Subclasses supply the URL and may override the method, the headers and the request body. execute
 * opens the connection and applies the headers. For a non-GET method it writes the body, then
 * reads a 2xx response as UTF-8 and hands it to parseResponse. A non-2xx status, any exception, or
 * a parse failure all end in null, so callers only see a Result or null.
 */
package com.zalnera.android.data.http.task;

import android.os.Bundle;

import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 *  Abstract task to get data from network, it use HttpURLConnection.
 */
public abstract class HttpTask<Params, Result> {

	protected Params    params;
	protected Result    result;
	
	public HttpTask(Params params) {
		this.params = params;
	}
	
	@SuppressWarnings("deprecation")
	public Result execute() {
		HttpURLConnection conn = null;
		InputStream ips = null;
		try {
			String url = getUrl();
			LogUtils.error("---url--->"+url);
			
			conn = (HttpURLConnection) UnicomHttpUtil.getConntion(url, null);
			// The timeouts are in milliseconds: 10 seconds to connect and 30 seconds for each
			// read.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			Bundle headers = getHeaders();
			if (headers != null) {
				for (String key : headers.keySet()) {
					conn.addRequestProperty(key, headers.getString(key));
				}
			}
			String method = getMethod();
			conn.setRequestMethod(method);
			// The body hook runs only for methods other than GET, and it must run before
			// getResponseCode sends the request.
			if (!"GET".equals(method)) {
				prepareBody(conn);
			}
			int response = conn.getResponseCode();
			if (response >= 200 && response < 300) {
				ips = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[512];
				int len = 0;
				// read returns -1 at end of stream, and the loop stops on that (or on 0). The full
				// response is buffered in memory before it is parsed.
				while((len = ips.read(buf)) > 0) {
					baos.write(buf, 0, len);
				}
				return parseResponse(new String(baos.toByteArray(), "UTF-8"));
			} else {
				LogUtils.error("---response--->"+response);
				return null;
			}
		} catch (Exception e) {
			LogUtils.error("--- Exception -> " + e );
		} finally {
			if (ips != null) {
				try {
					ips.close();
				} catch (Exception e) {
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
	
	/** The same as execute, as DataService calls it. */
	public Result fetch() {
		return execute();
	}

	protected abstract Result parseResponse(String resp) throws JSONException ;

	/**
	 * The default writes no body. Subclasses that send a body must call setDoOutput and write to
	 * the connection's output stream here.
	 */
	protected void prepareBody(HttpURLConnection conn) throws IOException {}

	protected abstract String getUrl();
	protected String getMethod() { return "GET"; }
	protected Bundle getHeaders() { return null;}
}
