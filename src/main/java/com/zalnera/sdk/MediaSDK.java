package com.zalnera.sdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the P2P streaming engine's native library, which this build does not hold: the
 * engine serves on no port (0) and keeps the play state the players report to it. A download
 * fetches, whole and before it answers, the file that the play information given last names (its
 * dt's server and its file item's rid), when that information is the download's video's; any other
 * download starts nothing (-1).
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

	private static long lastHandle;

	/** Starts downloading a video's streams into a file: the download's handle, or -1. */
	public static synchronized long openDownload(String playLink, String path) {
		if (playInfo == null || playLink == null || !playLink.equals(playId)) return -1;
		Matcher sh = Pattern.compile("<sh>([^<]+)</sh>").matcher(playInfo);
		Matcher rid = Pattern.compile("rid=\"([^\"]+)\"").matcher(playInfo);
		if (!sh.find() || !rid.find()) return -1;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL("http://" + sh.group(1).trim() + "/" + rid.group(1)).openConnection();
			if (conn.getResponseCode() != 200) return -1;
			File file = new File(path);
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			}
			return ++lastHandle;
		} catch (Exception e) {
			return -1;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	/** Closes a download; the callback hears the engine's result (-1: no engine). */
	public static void closeDownload(long handle, MediaSDK$Download_Callback callback) {
		if (callback != null) callback.invoke(-1);
	}
}
