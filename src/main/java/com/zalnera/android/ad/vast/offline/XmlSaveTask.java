/*
 * Writes a VAST document to the cache file for its key under OfflineAdCache.lock. The content goes
 * through ThreeDESUtil.Encode with type 5, then Uri.encode, and is then saved. getUsefulAdInfo
 * undoes these steps in reverse, so the type and the encoding must stay in step with it. An empty
 * key, empty content or an empty encoding result writes nothing.
 */
package com.zalnera.android.ad.vast.offline;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.File;

class XmlSaveTask implements Runnable {
	final OfflineAdCache cache;
	final String key;
	final String content;

	XmlSaveTask(final OfflineAdCache cache, final String key,
			final String content) {
		this.cache = cache;
		this.key = key;
		this.content = content;
	}

	@Override
	public void run() {
		synchronized (OfflineAdCache.lock) {
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(content)) {
				String filePath = cache.getFilePath(key);
				if (!TextUtils.isEmpty(filePath)) {
					File writenFile = new File(filePath);
					LogUtils.debug("adlog: save xml file: " + filePath);
					try {
						// createNewFile does nothing if the file already exists; the check below
						// then decides whether writing can go ahead.
						writenFile.createNewFile();
						if (writenFile.exists() && writenFile.canWrite()) {
							String encodeContent = ThreeDESUtil.Encode(content,
									5);
							if (!TextUtils.isEmpty(encodeContent)) {
								// read back through URLDecoder.decode in getUsefulAdInfo
								encodeContent = Uri.encode(encodeContent,
										"utf-8");

								LogUtils.debug("adlog: save xml encodeContent: "
										+ encodeContent);

								if (!TextUtils.isEmpty(encodeContent)) {
									// Passes false where StatisticsWriteTask passes its append
									// flag.
									AdUtils.saveFile(encodeContent, writenFile,
											false);
								}
							}
						} else {
							LogUtils.debug("adlog: writenFile.exists(): "
									+ writenFile.exists()
									+ " writenFile.canWrite(): "
									+ writenFile.canWrite());
						}
					} catch (Exception e) {
						LogUtils.error("adlog: save file exception "
								+ e.getMessage());
					}
				}
			}
		}
	}
}
