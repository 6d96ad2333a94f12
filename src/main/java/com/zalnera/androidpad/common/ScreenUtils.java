package com.zalnera.androidpad.common;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's width, and the ids and type codes of the live, sports and game channels that the
 * server's lists carry.
 */
public class ScreenUtils {

	/** The type code of a live programme, and of a replay of one. */
	public static final String liveType = "1";

	public static final String replayType = "2";

	/** The live category's id, the sports and the game channels' ids. */
	public static final String cid = "164";

	public static final String channelId = cid;

	public static final String sportsChannelId = "100";

	public static final String gameChannelId = "200";

	/** The sports app that plays paid sports lives, where it is installed and where to get it. */
	public static final String sportsAppPackage = "com.zalnera.sports";

	public static final String sportsAppUrl = "http://app.example/sports.apk";

	/** The source the sports app is told a link came from. */
	public static final String source = "pad";

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
