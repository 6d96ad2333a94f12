/*
 * Download callbacks for one VAST media file queued by VastAdManager.prepareVastMedia. They set
 * the ad's isFileDownSuc and, on success, its localPath. The result goes to the manager's handler
 * only when startTimer was set, with the request code as arg1 and the ad as obj. When resetTimer
 * was also set, every queued message 3 is removed before sending, which clears the timeout that
 * prepareVastMedia posted.
 */
package com.zalnera.androidphone.ad.vast;

import android.os.Message;

import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

class VastMediaDownloadListener extends
		IDownloadListener.SimpleOnDownloadListener {

	final VastAdManager adManager;
	final MediaFile file;
	final VastAdInfo info;
	final boolean startTimer;
	final boolean resetTimer;
	final int requestCode;

	VastMediaDownloadListener(VastAdManager adManager, MediaFile file,
			VastAdInfo info, boolean startTimer, boolean resetTimer,
			int requestCode) {
		this.adManager = adManager;
		this.file = file;
		this.info = info;
		this.startTimer = startTimer;
		this.resetTimer = resetTimer;
		this.requestCode = requestCode;
	}

	@Override
	public void onFailure(int id, int reason) {
		info.isFileDownSuc = false;
		// Without startTimer no message is sent, and the outcome lives only in the ad's fields.
		if (startTimer) {
			// prepareVastMedia posts a timeout only when both flags are set. So only those calls
			// clear it, and otherwise any earlier queued timeout stays.
			if (resetTimer) {
				adManager.handler
						.removeMessages(3);
			}
			Message msg = adManager.handler
					.obtainMessage(
							2,
							requestCode, 0, info);
			adManager.handler.sendMessage(msg);
		}
	}

	@Override
	public void onSuccess(int id) {
		// The task record supplies the downloaded file's path. Without a record, the fetch counts
		// as failed and message 3 goes out instead of 2.
		final DownloadInfo downloadInfo = DownloadHelper.getTask(
				adManager.context, id);
		if (downloadInfo != null) {
			info.isFileDownSuc = true;
			info.localPath = downloadInfo.mFileName;
			if (startTimer) {
				if (resetTimer) {
					adManager.handler
							.removeMessages(3);
				}
				Message msg = adManager.handler
						.obtainMessage(
								2,
								requestCode, 0, info);
				adManager.handler.sendMessage(msg);
			}
		} else {
			info.isFileDownSuc = false;
			if (startTimer) {
				if (resetTimer) {
					adManager.handler
							.removeMessages(3);
				}
				Message msg = adManager.handler.obtainMessage(
						3, requestCode,
						0, info);
				adManager.handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onTaskAdd(int id) {
		LogUtils.info("adlog: start download file " + file.getUrl()
				+ ", task id is " + id);
		// Ties a notification handler built on this listener to the newly added task.
		DownloadManager.getInstance(adManager.context)
				.setNotificationHandler(id, new VastMediaNotificationHandler(this));
	}

}
