/*
 * Downloads a GIF on a pool thread and hands the decoded Movie to the callback on the main thread.
 * load makes a Handler on the main looper before queuing fetch on ThreadPool, then posts the
 * result back through it, so onLoaded runs on the UI thread and gets null when fetching or
 * decoding failed.
 */
package com.zalnera.android.vas.loader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

/** Fetches an animated GIF in the background and hands its decoded movie to the main thread. */
public class GifLoader {

	/** Hears the decoded movie, or null when it could not be had. */
	public interface Callback {
		void onLoaded(Movie movie);
	}

	/**
	 * Used for both the connect and the read timeout, so a stalled server ends the load after 15
	 * seconds per phase instead of holding the pool thread.
	 */
	private static final int TIMEOUT_MS = 15000;

	public void load(final String url, final Callback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				final Movie movie = fetch(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(movie);
					}
				});
			}
		});
	}

	static Movie fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			in.close();
			// The whole body is buffered in memory before decoding; decodeByteArray can give null
			// for bytes it cannot decode, and the callback gets that like any failure.
			byte[] data = out.toByteArray();
			return Movie.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			LogUtils.error("gif load " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
