package com.zalnera.androidpad.ui.detail.download;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import java.util.ArrayList;

/**
 * What the series download screen is told by its DownloadController (the same events as
 * DownloadCallback, under that screen's names).
 */
public interface DownloadStateListener {
	void onDownloadStatus(int status, boolean success, String vid);

	void onDownloadMessage(int status, boolean success, String msg);

	void onRenderChanged(RemoteDevice currentRender);

	void reverseList(ArrayList<DownloadInfo> tasks);
}
