package com.zalnera.android.ad.mraid;

import android.text.TextUtils;

import com.zalnera.android.util.FileUtil;

import java.io.File;

/** Checks of MRAID ad materials. */
public class MraidUtils {

	/** The script an MRAID ad names, which the container that shows it provides. */
	public static final String MRAID_JS = "mraid.js";

	/** Whether the downloaded material is an MRAID ad: a page that loads mraid.js. */
	public static boolean isValidMraid(String localFile) {
		if (TextUtils.isEmpty(localFile)) {
			return false;
		}
		File file = new File(localFile);
		if (!file.isFile()) {
			return false;
		}
		String html = FileUtil.getStringFromFile(file);
		return html != null && html.contains(MRAID_JS);
	}
}
