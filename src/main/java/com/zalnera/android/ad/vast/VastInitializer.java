package com.zalnera.android.ad.vast;

import android.content.Context;

import com.zalnera.android.ad.vast.offline.StatisticsInfoManager;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;

/**
 * Readies the VAST ads when the app starts: the folder their materials download into, and, with
 * a network, the sending of the offline ads' statistics that were kept while there was none.
 */
public class VastInitializer {

	public static void init(Context context) {
		new File(DirectoryManager.VAST_AD_DIR).mkdirs();
		if (context != null && NetworkUtils.isNetworkAvailable(context)) {
			new StatisticsInfoManager().sendLogToServer(context.getApplicationContext());
		}
	}
}
