package com.zalnera.androidpad.ui.download.provider;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.zalnera.androidpad.R;

import java.io.File;

/**
 * Space on the volume of the download folder, and the label of a download's definition (ft).
 */
public class DownloadStats {

	/** True when path names an existing folder. */
	public static boolean isAvailable(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean isStorageAvailable(String path) {
		return isAvailable(path);
	}

	public static boolean hasDownload(String path) {
		return isAvailable(path);
	}

	public static boolean isValid(String path) {
		return isAvailable(path);
	}

	/** Size in bytes of the volume holding path; 0 when it cannot be read. */
	public static long getTotalSize(Context context, String path) {
		try {
			StatFs stat = new StatFs(path);
			return (long) stat.getBlockCount() * stat.getBlockSize();
		} catch (Exception e) {
			return 0;
		}
	}

	public static long getTotalBytes(Context context, String path) {
		return getTotalSize(context, path);
	}

	/** Free bytes on the volume holding path; 0 when it cannot be read. */
	public static long getAvailableSize(Context context, String path) {
		try {
			StatFs stat = new StatFs(path);
			return (long) stat.getAvailableBlocks() * stat.getBlockSize();
		} catch (Exception e) {
			return 0;
		}
	}

	public static long getFreeSize(Context context, String path) {
		return getAvailableSize(context, path);
	}

	/** Bytes in use on the volume holding path. */
	public static long getDownloadedBytes(Context context, String path) {
		return getTotalSize(context, path) - getAvailableSize(context, path);
	}

	/** " (Smooth)", " (HD)"... for ft 0 to 3; null for any other value. */
	public static String getFtText(Context context, int ft) {
		switch (ft) {
			case 0:
				return context.getString(R.string.download_ft_smooth);
			case 1:
				return context.getString(R.string.download_ft_hd);
			case 2:
				return context.getString(R.string.download_ft_super);
			case 3:
				return context.getString(R.string.download_ft_bluray);
			default:
				return null;
		}
	}
}
