package com.zalnera.android.network;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.MD5;

/**
 * The cache of server replies kept on disk: a reply saved under its URL (its file named by the URL's
 * MD5) with the time it goes stale. {@link HttpUtils} saves the reply of a URL marked cachable, and
 * does not answer from the cache a URL marked for a forced refresh.
 */
public class LocalCacheManager {

	/** How long a saved reply stays fresh. */
	public static final long TTL_MS = 24L * 60 * 60 * 1000;

	private static final LocalCacheManager instance = new LocalCacheManager();

	private final Set<String> cachable = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> forceRefresh = Collections.synchronizedSet(new HashSet<String>());

	public static LocalCacheManager getInstance() {
		return instance;
	}

	/** Marks a URL whose next reply is to be saved. */
	public void setCachable(String url) {
		if (url != null) cachable.add(url);
	}

	/** Marks a URL whose next request must go to the server. */
	public void setForceReresh(String url) {
		if (url != null) forceRefresh.add(url);
	}

	/** Takes the URL's cachable mark: whether its reply is to be saved. */
	public boolean takeCachable(String url) {
		return url != null && cachable.remove(url);
	}

	/** Takes the URL's forced-refresh mark. */
	public boolean takeForceRefresh(String url) {
		return url != null && forceRefresh.remove(url);
	}

	private static File file(String key) {
		return new File(DirectoryManager.getRequestCache(), "_url_" + MD5.MD5_32(key));
	}

	/** Saves a reply under the key (a URL). */
	public static boolean saveLocalString(String key, String data) {
		if (TextUtils.isEmpty(key) || data == null) return false;
		return FileUtil.saveFile(file(key).getAbsolutePath(), data);
	}

	/** The saved reply of the URL with the time it goes stale, or null when none is saved. */
	public Pair<Long, String> getLocalPair(String url) {
		if (TextUtils.isEmpty(url)) return null;
		File f = file(url);
		String data = FileUtil.getStringFromFile(f);
		return data == null ? null : new Pair<Long, String>(f.lastModified() + TTL_MS, data);
	}
}
