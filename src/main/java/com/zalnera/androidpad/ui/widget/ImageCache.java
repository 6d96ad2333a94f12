package com.zalnera.androidpad.ui.widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import android.content.Context;
import android.net.Uri;

/**
 * The widget's pictures on the external storage, one file an address, so that the widget's
 * remote views can show them by file uri.
 */
public class ImageCache {

	private static final Map<String, File> files = new HashMap<String, File>();

	/** Forgets the pictures whose files have gone since they were saved. */
	public static synchronized void init() {
		Iterator<Map.Entry<String, File>> it = files.entrySet().iterator();
		while (it.hasNext()) {
			if (!it.next().getValue().exists()) {
				it.remove();
			}
		}
	}

	private static File fileFor(String url, Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir = new File(dir, "widget_images");
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/** The saved picture of the address, or null when there is none. */
	public static synchronized Uri getCachedUri(String url, Context context) {
		if (url == null) {
			return null;
		}
		File f = files.get(url);
		if (f == null) {
			f = fileFor(url, context);
		}
		if (!f.exists()) {
			return null;
		}
		files.put(url, f);
		return Uri.fromFile(f);
	}

	public static synchronized void save(String url, byte[] data, Context context) throws IOException {
		if (url == null || data == null) {
			return;
		}
		File f = fileFor(url, context);
		File dir = f.getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		files.put(url, f);
	}
}
