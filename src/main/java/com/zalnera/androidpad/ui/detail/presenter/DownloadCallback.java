package com.zalnera.androidpad.ui.detail.presenter;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.RemoteDevice;

import java.util.ArrayList;

/**
 * What the detail page's download panel is told by its DownloadController.
 */
public interface DownloadCallback {
	/** A download was queued (what 1) or refused (what 0) on a remote device; response is its reply. */
	void onStatusMessage(int what, boolean isMobile, String response);

	/** The remote device downloads go to, or null for this device. */
	void onPlayInfoLoaded(RemoteDevice remoteDevice);

	/** The channel's downloads, newest first. */
	void reverseList(ArrayList<DownloadInfo> downloadList);

	/** A download was queued (what 1) or not (what 0) on this device; response names it. */
	void onMessageSent(int what, boolean isMobile, String response);
}
