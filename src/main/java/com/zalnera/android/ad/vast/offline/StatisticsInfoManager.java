/*
 * Stores ad tracking records in one log file and reads them back. writeLogToFile and
 * sendLogToServer only queue StatisticsWriteTask and StatisticsSendTask on ThreadPool. Those tasks
 * and readTrackingNodes synchronize on the shared static lock, so reading, appending, sending and
 * deleting never interleave. Each record is URL-encoded and followed by the separator, and holds
 * four tagged fields, each encoded with type 6.
 */
package com.zalnera.android.ad.vast.offline;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

public class StatisticsInfoManager {
	private final String separator = "|";
	/**
	 * These tags and encryptType must match the literals StatisticsWriteTask writes, since parsing
	 * locates fields by these exact strings.
	 */
	private final String trackTag = "TRACK_TAG:";
	private final String eventTag = "EVENT_TAG:";
	private final String sdkMonitorTag = "SDKMONITOR_TAG";
	private final String mediaUrlTag = "MEDIA_URL_TAG";
	private final int encryptType = 6;

	static final Object lock = new Object();

	public void writeLogToFile(final ArrayList<StatisticsInfoManager$TrackingNode> nodes,
			final boolean append) {
		ThreadPool.add(new StatisticsWriteTask(this, nodes, append));
	}

	public void sendLogToServer(final Context context) {
		ThreadPool.add(new StatisticsSendTask(this, context));
	}

	/**
	 * Returns null when the file content is empty. On any exception it deletes the whole log file
	 * and returns null, so one undecodable record discards every stored record.
	 */
	final ArrayList<StatisticsInfoManager$TrackingNode> readTrackingNodes() {
		synchronized (lock) {
			long startTime = System.currentTimeMillis();
			ArrayList<StatisticsInfoManager$TrackingNode> trackingNodes = null;
			String filename = DirectoryManager.getOfflineAdLogPath();
			File file = new File(filename);
			try {
				String str = AdUtils.getFileContent(file);
				if (TextUtils.isEmpty(str)) {
					return trackingNodes;
				}

				// The separator is escaped because split takes a regex, where a bare | means
				// alternation; URL encoding turns any | inside a record into %7C, so the split
				// never cuts a record.
				String[] logStrArr = str.split("\\" + separator);
				trackingNodes = new ArrayList<StatisticsInfoManager$TrackingNode>();
				if (logStrArr == null)
					return null;

				for (int i = 0; i < logStrArr.length; i++) {
					if (TextUtils.isEmpty(logStrArr[i])) {
						continue;
					}

					String itemStr = URLDecoder.decode(logStrArr[i], "utf-8");
					if (TextUtils.isEmpty(itemStr)) {
						continue;
					}

					int trackIndex = itemStr.indexOf(trackTag);
					int eventIndex = itemStr.indexOf(eventTag);
					int sdkMonitorIndex = itemStr.indexOf(sdkMonitorTag);
					int mediaUrlTag = itemStr.indexOf(this.mediaUrlTag);
					// A record is kept only if the four tags appear in order without overlap and
					// text follows the media tag; the first three fields may be empty. For
					// TRACK_TAG:aEVENT_TAG:bSDKMONITOR_TAGcMEDIA_URL_TAGd the tags sit at 0, 11,
					// 22 and 37, and 37 + 13 = 50 is below the length of 51, so it parses.
					if (trackIndex < 0
							|| eventIndex < trackIndex + trackTag.length()
							|| sdkMonitorIndex < eventIndex + eventTag.length()
							|| sdkMonitorIndex + sdkMonitorTag.length() > mediaUrlTag
							|| mediaUrlTag + this.mediaUrlTag.length() >= itemStr
									.length()) {
						continue;
					}

					StatisticsInfoManager$TrackingNode node = new StatisticsInfoManager$TrackingNode();
					String track = ThreeDESUtil.Decode(
							itemStr.substring(trackIndex + trackTag.length(),
									eventIndex), encryptType);
					node.setTracking(track);
					LogUtils.debug("adlog: offline: read log result.track: "
							+ track);
					String event = ThreeDESUtil.Decode(
							itemStr.substring(eventIndex + eventTag.length(),
									sdkMonitorIndex), encryptType);
					node.setEvent(event);
					LogUtils.debug("adlog: offline: read log result.event: "
							+ event);
					String sdkMonitor = ThreeDESUtil.Decode(
							itemStr.substring(
									sdkMonitorIndex + sdkMonitorTag.length(),
									mediaUrlTag), encryptType);
					node.setSdkMonitor(sdkMonitor);
					LogUtils.debug("adlog: offline: read log result.SdkMonitor: "
							+ sdkMonitor);

					// The media field runs to the end of the record.
					String mediaUrl = ThreeDESUtil.Decode(itemStr
							.substring(mediaUrlTag + this.mediaUrlTag.length()),
							encryptType);
					node.setMediaFileUrl(mediaUrl);
					LogUtils.debug("adlog: offline: read log result.MEDIA_URL: "
							+ mediaUrl);
					trackingNodes.add(node);
				}
				LogUtils.debug("adlog statistics read time: "
						+ (System.currentTimeMillis() - startTime));

			} catch (Exception e) {
				LogUtils.error("adlog: ex: " + e.getMessage());
				deleteLogFile();
				return null;
			}
			return trackingNodes;
		}

	}

	/**
	 * Takes no lock itself; every caller shown already holds lock when it calls this.
	 */
	final void deleteLogFile() {
		LogUtils.debug("adlog: deleteLogFile");
		try {
			String filePath = DirectoryManager.getOfflineAdLogPath();
			File cacheFile = new File(filePath);
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
		} catch (Exception e) {

			LogUtils.error("adlog: ex: " + e.getMessage());
		}
	}
}
