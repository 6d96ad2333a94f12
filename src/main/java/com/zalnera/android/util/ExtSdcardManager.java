package com.zalnera.android.util;

import java.io.File;

import android.content.Context;
import android.os.Environment;

/**
 * The download folder on a removable card: the app's own folder on the second external storage,
 * or "internal" when the device has no card that is mounted.
 */
public class ExtSdcardManager {

	public static String getExtAppExtDir(Context context) {
		File[] dirs = context.getExternalFilesDirs(null);
		if (dirs != null) {
			for (int i = 1; i < dirs.length; i++) {
				File d = dirs[i];
				if (d != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(d))) {
					File download = new File(d, "download");
					download.mkdirs();
					return download.getAbsolutePath() + "/";
				}
			}
		}
		return "internal";
	}
}
