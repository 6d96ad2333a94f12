/*
 * Deletes a cached VAST file for a key under OfflineAdCache.lock: outright when overdue is set,
 * otherwise only when getUsefulAdInfo, requiring local material, finds no playable ad.
 */
package com.zalnera.android.ad.vast.offline;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.io.File;

class XmlDeleteTask implements Runnable {
	final OfflineAdCache cache;
	final String key;
	final boolean overdue;
	final Context context;

	XmlDeleteTask(final OfflineAdCache cache, final String key,
			final boolean overdue, final Context context) {
		this.cache = cache;
		this.key = key;
		this.overdue = overdue;
		this.context = context;
	}

	@Override
	public void run() {
		synchronized (OfflineAdCache.lock) {
			if (!TextUtils.isEmpty(key)) {
				LogUtils.debug("adlog: delete xml file: "
						+ cache.getFilePath(key));
				File cacheFile = new File(cache.getFilePath(key));
				if (!cacheFile.exists()) {
					LogUtils.debug("adlog: delete xml file: not exist");
				} else {
					if (overdue) {
						cacheFile.delete();
					} else {
						// This re-enters the lock already held here, and a failed read also leads
						// to deletion, since it counts as no ad.
						if (!cache
								.hasUsefulAdInfo(context, key, true)) {
							cacheFile.delete();
						}
					}
				}
			}
		}
	}
}
