/*
 * Replays stored tracking records: under the statistics lock it reads every node, passes each to
 * AdMonitorSender.sendMonitor, and then deletes the log file.
 */
package com.zalnera.android.ad.vast.offline;

import android.content.Context;

import com.zalnera.android.ad.vast.AdMonitorSender;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class StatisticsSendTask implements Runnable {
	final StatisticsInfoManager manager;
	final Context context;

	StatisticsSendTask(final StatisticsInfoManager manager,
			final Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		// Holding the lock from the read to the delete keeps StatisticsWriteTask from adding
		// records that the deletion would then drop.
		synchronized (StatisticsInfoManager.lock) {
			LogUtils.debug("adlog: offline pre ad sendLogToServer");
			ArrayList<StatisticsInfoManager$TrackingNode> nodes = manager.readTrackingNodes();
			if (nodes != null && !nodes.isEmpty()) {
				for (StatisticsInfoManager$TrackingNode node : nodes) {
					if (node != null) {
						boolean isClick = false;
						if (StatisticsInfoManager$TrackingNode.CLICK.equals(node.getEvent())) {
							isClick = true;
						}
						// Only start events carry the media file URL; click events are flagged
						// through isClick.
						if (StatisticsInfoManager$TrackingNode.START.equals(node.getEvent())) {
							AdMonitorSender.sendMonitor(context, null,
									node.getTracking(), node.getSdkMonitor(),
									isClick, node.getMediaFileUrl());
						} else {
							AdMonitorSender.sendMonitor(context, null, node.getTracking(),
									node.getSdkMonitor(), isClick);
						}
					}
				}
				// Reached only when nodes were read; on a read error readTrackingNodes has already
				// deleted the file.
				manager.deleteLogFile();
			}
		}
	}
}
