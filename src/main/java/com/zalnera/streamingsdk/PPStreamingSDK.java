package com.zalnera.streamingsdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Stand-in for the streaming SDK's native library, which this build does not hold: it turns a play
 * request into a play URL. For an on-demand request (playType 1, vid) or a live one (playType 2,
 * sid: the station) it asks the first play host the request names (playBackupIP) for the play
 * information (boxplay.api, by id, ft, type and vvid) and answers at once with that information and
 * the address of the file or stream it names (the dt's server and the item's rid). Any other
 * request, a failed one or an answer without an item answers with an error and no play
 * information; no handle (-1).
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

	private static long lastHandle;

	public static long openStreaming(String request, Streaming_Callback callback, Object data) {
		ResponseInfo info = null;
		try {
			info = resolve(request);
		} catch (Exception e) {
			info = null;
		}
		long handle;
		synchronized (PPStreamingSDK.class) {
			handle = info == null ? -1 : ++lastHandle;
		}
		if (callback != null) callback.invoke(handle, info == null ? ERROR_NOT_AVAILABLE : 0, info, data);
		return handle;
	}

	/** The play information and address of an on-demand or live request, or null. */
	private static ResponseInfo resolve(String request) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : request.substring(request.indexOf('?') + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		String hosts = params.get("playBackupIP");
		String playType = params.get("playType");
		String id = "1".equals(playType) ? params.get("vid") : "2".equals(playType) ? params.get("sid") : null;
		if (id == null || hosts == null) {
			return null;
		}
		String ft = params.containsKey("ft") ? params.get("ft") : "1";
		String url = "http://" + hosts.split("\\|")[0] + "/boxplay.api?id=" + id + "&ft=" + ft
				+ "&type=" + URLEncoder.encode(String.valueOf(params.get("ppType")), "UTF-8")
				+ "&vvid=" + URLEncoder.encode(String.valueOf(params.get("vvid")), "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != 200) return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			in.close();
			ResponseInfo info = new ResponseInfo();
			info.playInfo = new String(out.toByteArray(), "UTF-8");
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// External entities and DTDs the answer names read as empty: nothing outside it is loaded.
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			Document doc = builder.parse(new InputSource(new StringReader(info.playInfo)));
			if (doc.getElementsByTagName("item").getLength() == 0 || doc.getElementsByTagName("sh").getLength() == 0) {
				return null;
			}
			String rid = ((Element) doc.getElementsByTagName("item").item(0)).getAttribute("rid");
			String sh = doc.getElementsByTagName("sh").item(0).getTextContent().trim();
			info.playUrl = "http://" + sh + "/" + rid + "?ft=" + ft + "&vvid=" + params.get("vvid");
			return info;
		} finally {
			conn.disconnect();
		}
	}

	public static long getNextStreaming(long handle, NextStreamingInfo info, Streaming_Callback callback, Object data) {
		if (callback != null) callback.invoke(-1, ERROR_NOT_AVAILABLE, null, data);
		return -1;
	}

	public static void closeStreaming(long handle, CloseInfo info) {
	}
}
