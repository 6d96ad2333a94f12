package android.pplive.media;

import java.io.File;

import android.content.Context;
import android.os.Build;

import android.pplive.media.player.MediaInfo;

/**
 * Stand-in for the phone player's native media SDK (MeetSDK of android.pplive.media), which this
 * build does not hold: the renderer is not rebuilt. It keeps the settings the app gives it and
 * answers what the device can tell without the native library; a file's media details are what
 * the file system tells (its name, no duration).
 */
public class MeetSDK {

	/** Where the SDK keeps its files. */
	public static String AppRootDir;

	private static String ppboxLibName;
	private static int playerStatus;
	private static String logPath;

	public static void initSDK(Context context, String tag) {
		if (AppRootDir == null) {
			AppRootDir = context.getApplicationInfo().dataDir + "/";
		}
	}

	public static void setAppRootDir(String dir) {
		AppRootDir = dir;
	}

	public static String getAppRootDir() {
		return AppRootDir;
	}

	/** Where the SDK writes its logs, and under which name. */
	public static void setLogPath(String path, String name) {
		logPath = path + "/" + name;
	}

	public static void setPPBoxLibName(String name) {
		ppboxLibName = name;
	}

	public static void setPlayerStatus(int status) {
		playerStatus = status;
	}

	public static int getPlayerStatus() {
		return playerStatus;
	}

	/** The version of this stand-in. */
	public static String getVersion() {
		return "stand-in";
	}

	/** 1 for ARM, 2 for x86, 3 for MIPS, 0 unknown: from the device's first ABI. */
	public static int getCpuArchNumber() {
		String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
		if (abi.startsWith("arm")) return 1;
		if (abi.startsWith("x86")) return 2;
		if (abi.startsWith("mips")) return 3;
		return 0;
	}

	/** What the file system tells of a media file; null when it does not exist. */
	public static MediaInfo getMediaDetailInfo(File file) {
		if (file == null || !file.isFile()) return null;
		return new MediaInfo(file);
	}
}
