/*
 * Serializes tracking nodes into the statistics log under the shared lock. Each valid node becomes
 * one record whose four fields are each encoded with type 6 behind a tag. The whole record is
 * URL-encoded and followed by |. The records are joined and saved in one call with the caller's
 * append flag.
 */
package com.zalnera.android.ad.vast.offline;

import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

class StatisticsWriteTask implements Runnable {
	final StatisticsInfoManager manager;
	final ArrayList<StatisticsInfoManager$TrackingNode> nodes;
	final boolean append;

	StatisticsWriteTask(final StatisticsInfoManager manager,
			final ArrayList<StatisticsInfoManager$TrackingNode> nodes, final boolean append) {
		this.manager = manager;
		this.nodes = nodes;
		this.append = append;
	}

	@Override
	public void run() {
		synchronized (StatisticsInfoManager.lock) {
			long startTime = System.currentTimeMillis();
			if (nodes != null) {
				if (nodes.size() > 0) {
					try {
						String logStr = "";
						Iterator<StatisticsInfoManager$TrackingNode> it = nodes.iterator();
						while (it.hasNext()) {
							StatisticsInfoManager$TrackingNode node = it.next();
							// Null nodes and nodes failing isValid are dropped without any log
							// entry.
							if (node != null && node.isValid()) {
								String trackingStr = node.getTracking();
								String eventStr = node.getEvent();
								String sdkMonitorStr = node.getSdkMonitor();
								String mediaFileUrlStr = node
										.getMediaFileUrl();
								// URL encoding turns any | inside the record into %7C, so the
								// separator added next stays unambiguous for
								// StatisticsInfoManager's split.
								String str = URLEncoder
										.encode("TRACK_TAG:"
												+ ThreeDESUtil.Encode(
														trackingStr,
														6)
												+ "EVENT_TAG:"
												+ ThreeDESUtil.Encode(eventStr,
														6)
												+ "SDKMONITOR_TAG"
												+ ThreeDESUtil
														.Encode(sdkMonitorStr,
																6)
												+ "MEDIA_URL_TAG"
												+ ThreeDESUtil
														.Encode(mediaFileUrlStr,
																6),
												"utf-8");
								logStr += str + "|";
							}
						}

						LogUtils.debug("adlog: offline: write logstr: " + logStr);

						String filename = DirectoryManager
								.getOfflineAdLogPath();
						File file = new File(filename);
						if (!file.exists()) {
							file.createNewFile();
						}
						// append is forwarded unchanged; when no node was valid, the empty string
						// is still passed.
						AdUtils.saveFile(logStr, file, append);
						LogUtils.debug("adlog statistics write time: "
								+ (System.currentTimeMillis() - startTime));
					} catch (Exception e) {
						LogUtils.error(e.getMessage() + "");
						// A failed write deletes the whole log, including records stored earlier.
						manager.deleteLogFile();
					}
				}
			}
		}
	}
}
