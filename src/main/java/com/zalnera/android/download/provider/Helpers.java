package com.zalnera.android.download.provider;

import java.io.File;

import android.content.Context;
import android.os.StatFs;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.sdk.MediaSDK;

/** The download folder and its space, and the streaming engine the video downloads need. */
public class Helpers {

	/** Space a download folder keeps free, in bytes. */
	private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

	/** The folder downloads go to, made when missing. */
	public static String getDownloadPath(Context context) {
		new File(DirectoryManager.DOWNLOAD_DIR).mkdirs();
		return DirectoryManager.DOWNLOAD_DIR;
	}

	/** Whether the folder exists (or can be made) and can be written. */
	public static boolean isDirectoryAvailable(String path) {
		if (path == null || path.length() == 0) return false;
		File dir = new File(path);
		if (!dir.exists()) dir.mkdirs();
		return dir.isDirectory() && dir.canWrite();
	}

	/** Whether the folder's disk has less free space than the minimum plus the given megabytes. */
	public static boolean isDirectoryFull(Context context, String path, int neededMb) {
		return getAvailableSize(context, path) < MIN_FREE_BYTES + neededMb * 1024L * 1024L;
	}

	/** The size of the folder's disk, in bytes; 0 when it cannot be read. */
	public static long getTotalSize(Context context, String path) {
		try {
			StatFs fs = new StatFs(path);
			return fs.getBlockCountLong() * fs.getBlockSizeLong();
		} catch (Exception e) {
			return 0;
		}
	}

	/** The free space of the folder's disk, in bytes; 0 when it cannot be read. */
	public static long getAvailableSize(Context context, String path) {
		try {
			StatFs fs = new StatFs(path);
			return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
		} catch (Exception e) {
			return 0;
		}
	}

	/** Whether the streaming engine serves (it has a port): segmented videos need it. */
	public static boolean startP2PEngine(Context context) {
		return MediaSDK.getPort("http") > 0;
	}

	/** The version of the streaming engine's box library, or null when the engine is not running. */
	public static String getPPBpxVersion(Context context) {
		return startP2PEngine(context) ? MediaSDK.getVersion() : null;
	}
}
