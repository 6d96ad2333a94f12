/*
 * Builds a URL-encoded form from the PostObj, sends it with HttpURLConnection in send, and returns
 * the reply as UTF-8 text. post hands send to ThreadPool and then passes either the text or
 * whatever was thrown to the listener through a Handler on the main looper, so listener code runs
 * on the UI thread.
 */
package com.zalnera.android.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Posts a form in the background and tells its listener, on the main thread, how it went. */
public class HttpPoster {

	private static final int TIMEOUT_MS = 30000;

	/** Hears a post's reply text, or its failure. */
	public abstract static class PostListener {
		public void onSuccess(String result) {
		}

		public abstract void onFail(Throwable error);
	}

	/** One post: where, the form's fields (or null), and who hears the reply. */
	public static class PostObj {
		final String url;
		final Map<String, String> params;
		final PostListener listener;

		public PostObj(String url, Map<String, String> params, PostListener listener) {
			this.url = url;
			this.params = params;
			this.listener = listener;
		}
	}

	public void post(Context context, final PostObj obj) {
		// Bound to the main looper rather than the calling thread's, so post works from any
		// thread.
		final Handler main = new Handler(Looper.getMainLooper());
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				String result = null;
				Throwable error = null;
				try {
					result = send(obj);
				} catch (Throwable e) {
					// Any Throwable, not just exceptions, is delivered to onFail.
					error = e;
				}
				final String r = result;
				final Throwable err = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						// A null listener makes the post fire-and-forget; the reply is dropped.
						if (obj.listener == null) return;
						if (err != null) obj.listener.onFail(err);
						else obj.listener.onSuccess(r);
					}
				});
			}
		});
	}

	static String send(PostObj obj) throws Exception {
		StringBuilder form = new StringBuilder();
		if (obj.params != null) {
			for (Map.Entry<String, String> e : obj.params.entrySet()) {
				// Entries with a null key or value are skipped: {a=1, b=null, c="x y"} gives
				// "a=1&c=x+y", in the map's own iteration order.
				if (e.getKey() == null || e.getValue() == null) continue;
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(obj.url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setRequestProperty("User-Agent", NetworkUtils.USER_AGENT);
			byte[] body = form.toString().getBytes("UTF-8");
			// The exact byte length is fixed up front, so no params sends an empty body of length
			// 0.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			// Any status outside 2xx, such as 404, throws without reading the body, and post turns
			// that into onFail.
			if (code < 200 || code >= 300) throw new java.io.IOException("http status " + code);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs on failure as well as success, so every path releases the connection.
			conn.disconnect();
		}
	}
}
