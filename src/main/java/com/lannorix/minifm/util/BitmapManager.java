package com.lannorix.minifm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.lannorix.minifm.AppException;
import com.lannorix.minifm.api.Caller;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL: from a memory cache shared by all managers, else from the network. The
 * default bitmap stands while an image loads or when it cannot be had. Images loaded with
 * saveToFile are also written to the files folder under their URL's file name (see FileUtils),
 * where the player's notification looks for them.
 */
public class BitmapManager {
	private static final String TAG = "BitmapManager";
	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	private static final Map<ImageView, String> pending = new HashMap<ImageView, String>();

	private final Bitmap defaultBitmap;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BitmapManager(Bitmap defaultBitmap) {
		this.defaultBitmap = defaultBitmap;
	}

	public Bitmap getBitmapFromCache(String url) {
		if (url == null) {
			return null;
		}
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(url);
			return ref == null ? null : ref.get();
		}
	}

	/**
	 * Shows the cached image at once, else the default, and loads the image in the background;
	 * it is set on the view only if the view still waits for this URL.
	 */
	public void loadBitmap(final String url, final ImageView imageView, final boolean saveToFile) {
		Bitmap cached = getBitmapFromCache(url);
		if (cached != null) {
			synchronized (pending) {
				pending.remove(imageView);
			}
			imageView.setImageBitmap(cached);
			if (saveToFile) {
				// getBitmapSync finds it in the cache and writes the file.
				final Context context = imageView.getContext().getApplicationContext();
				pool.execute(new Runnable() {
					@Override
					public void run() {
						getBitmapSync(url, context, null, 0, 0, true);
					}
				});
			}
			return;
		}
		imageView.setImageBitmap(defaultBitmap);
		synchronized (pending) {
			pending.put(imageView, url);
		}
		final Context context = imageView.getContext().getApplicationContext();
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmapSync(url, context, null, 0, 0, saveToFile);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (pending) {
							if (!url.equals(pending.get(imageView))) {
								return;
							}
							pending.remove(imageView);
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/**
	 * Fetches the image on the calling thread (not the main one), scaled to width x height when
	 * both are above 0, and caches it; returns defBitmap when it cannot be had.
	 */
	public Bitmap getBitmapSync(String url, Context context, Bitmap defBitmap, int width,
			int height, boolean saveToFile) {
		if (url == null || url.length() == 0) {
			return defBitmap;
		}
		String key = width > 0 && height > 0 ? url + "#" + width + "x" + height : url;
		Bitmap bitmap = getBitmapFromCache(key);
		if (bitmap == null) {
			try {
				bitmap = Caller.getNetBitmap(url);
			} catch (AppException e) {
				Log.w(TAG, "cannot load " + url + ": " + e.getMessage());
				return defBitmap;
			}
			if (bitmap == null) {
				return defBitmap;
			}
			if (width > 0 && height > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			}
			synchronized (cache) {
				cache.put(key, new SoftReference<Bitmap>(bitmap));
			}
		}
		// A cached image is written too, so a file asked for after the first load still comes.
		String fileName = FileUtils.getFileName(url);
		if (saveToFile && fileName != null) {
			try {
				ImageUtils.saveImage(context, fileName, bitmap);
			} catch (IOException e) {
				Log.w(TAG, "cannot save " + fileName + ": " + e);
			}
		}
		return bitmap;
	}
}
