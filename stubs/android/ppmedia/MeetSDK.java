package android.ppmedia;

import java.io.File;

/**
 * Stand-in for the TV and pad players' native media SDK (MeetSDK of android.ppmedia), which this
 * build does not hold: the renderer is not rebuilt. It keeps the settings the app gives it; a
 * file's media details are what the file system tells.
 */
public class MeetSDK {

	public static String AppRootDir;

	private static int playerStatus;

	public static void setPlayerStatus(int status) {
		playerStatus = status;
	}

	public static int getPlayerStatus() {
		return playerStatus;
	}

	public static MediaInfo getMediaDetailInfo(File file) {
		if (file == null || !file.isFile()) return null;
		return new MediaInfo(file);
	}
}
