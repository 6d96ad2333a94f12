package com.zalnera.sdk;

/**
 * Stand-in for the P2P streaming engine's native library, which this build does not hold: the
 * engine is not running, so it serves on no port (0), starts no download (-1) and only keeps the
 * play state the players report to it.
 */
public class MediaSDK {

	private static int curPlayerTime;
	private static int playerBufferTime;
	private static String playId;
	private static String playType;
	private static String playInfo;

	/** The local port of one of the engine's services ("http"); 0 while the engine is not running. */
	public static short getPort(String service) {
		return 0;
	}

	/** The engine library's version; "" without the engine. */
	public static String getVersion() {
		return "";
	}

	/** Gives the engine the play information of a video about to play. */
	public static void setPlayInfo(String id, String type, String info) {
		playId = id;
		playType = type;
		playInfo = info;
	}

	/** The player's position, in seconds. */
	public static void setCurPlayerTime(int seconds) {
		curPlayerTime = seconds;
	}

	/** How many seconds the player has buffered ahead. */
	public static void setPlayerBufferTime(int seconds) {
		playerBufferTime = seconds;
	}

	/** Starts downloading a video's streams into a file: the download's handle, or -1 (no engine). */
	public static long openDownload(String playLink, String path) {
		return -1;
	}

	/** Closes a download; the callback hears the engine's result (-1: no engine). */
	public static void closeDownload(long handle, MediaSDK$Download_Callback callback) {
		if (callback != null) callback.invoke(-1);
	}
}
