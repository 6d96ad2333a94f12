package com.zalnera.androidphone.ui.videoplayer;

import android.pplive.media.MeetSDK;
import android.pplive.media.player.MediaInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Details (title, duration) of local media files, read through the media SDK. A file read once,
 * or preloaded before it is played, is answered from a small cache of the latest files.
 */
public class MediaFileHelper {

	private static final int CACHE_SIZE = 8;

	private static final Map<String, MediaInfo> cache = new LinkedHashMap<String, MediaInfo>(CACHE_SIZE, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, MediaInfo> eldest) {
			return size() > CACHE_SIZE;
		}
	};

	private MediaFileHelper() {
	}

	/** The file's details, or null when it cannot be read. */
	public static MediaInfo getMediaInfo(String path) {
		if (path == null) {
			return null;
		}
		synchronized (cache) {
			MediaInfo info = cache.get(path);
			if (info != null) {
				return info;
			}
		}
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		MediaInfo info = MeetSDK.getMediaDetailInfo(file);
		if (info != null) {
			synchronized (cache) {
				cache.put(path, info);
			}
		}
		return info;
	}

	/** Reads the file's details ahead of playback. */
	public static void preload(String path) {
		getMediaInfo(path);
	}
}
