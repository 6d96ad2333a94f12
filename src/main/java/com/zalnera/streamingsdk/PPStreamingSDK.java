package com.zalnera.streamingsdk;

/**
 * Stand-in for the streaming SDK's native library, which this build does not hold: it would turn a
 * play request into a local play URL. Without it, opening a stream answers its callback at once
 * with an error and no play information, and returns no handle (-1).
 */
public class PPStreamingSDK {

	/** The SDK's error when its library is not loaded. */
	public static final long ERROR_NOT_AVAILABLE = -1;

	public static String cpuArch;
	public static String libPath;
	public static String logPath;
	public static boolean logOn;

	private static String config;

	/** What an opened stream answers: the URL to play, its play information and statistics. */
	public static class ResponseInfo {
		public String playUrl;
		public String playInfo;
		public String bipInfo;
	}

	/** Asks for the next stream of an open one (a quality change...). */
	public static class NextStreamingInfo {
		public int reasonType;
		public String param;
	}

	/** How a stream is closed. */
	public static class CloseInfo {
		public int closeType;
		public String param;
	}

	/** Hears an open or next-stream request's result. */
	public interface Streaming_Callback {
		void invoke(long handle, long error, ResponseInfo responseInfo, Object data);
	}

	public static void setConfig(String c) {
		config = c;
	}

	public static long openStreaming(String request, Streaming_Callback callback, Object data) {
		if (callback != null) callback.invoke(-1, ERROR_NOT_AVAILABLE, null, data);
		return -1;
	}

	public static long getNextStreaming(long handle, NextStreamingInfo info, Streaming_Callback callback, Object data) {
		if (callback != null) callback.invoke(-1, ERROR_NOT_AVAILABLE, null, data);
		return -1;
	}

	public static void closeStreaming(long handle, CloseInfo info) {
	}
}
