/*
 * Builds loopback URLs for the local media SDK's HTTP port and starts URL tasks on new threads.
 */
package com.zalnera.androidphone.utils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.sdk.MediaSDK;

import java.net.URLEncoder;

/**
 * 本地播放URL工具类
 *
 */
public class LocalPlayUrlUtil {

	/**
	 * 获取播放链接
	 */
	public static String getPlayInfoUrl() {
		// The port is inserted with %s, so no zero-padding or separator is added.
		return String.format("http://127.0.0.1:%s/playinfo.xml?", MediaSDK.getPort("http"));
	}
	
	/**
	 * m3u8 本地链接
	 */
	public static final String getRecordM3u8Url(String playLink, String type_flag) {
		String m3u8 = null;
		try {
			short port = MediaSDK.getPort("http");
			String rid = playLink + "?type=pad.android";
			// The whole link with its appended query is encoded as one value. For "abc" this gives
			// "abc%3Ftype%3Dpad.android".
			rid = URLEncoder.encode(rid, "utf-8");
			String type = null;
			if("mp4".equals(type_flag)){
				type = "vmp4s";
			}else if("flv".equals(type_flag)){
				type = "vflvs";
			}
			// Each segment is five seconds long. Any failure while building the URL is logged and
			// null is returned.
			final String format = "http://127.0.0.1:%s/record.m3u8?type=%s&playlink=%s&mux.M3U8.segment_duration=5";
			m3u8 = String.format(format, port, type, rid);
		} catch (Throwable e) {
			LogUtils.error(e.toString());
		}
		return m3u8;
	}
	
	public static void startTask(String url) {
		// Each call starts a new UrlTaskThread.
		new UrlTaskThread(url).start();
	}
}
