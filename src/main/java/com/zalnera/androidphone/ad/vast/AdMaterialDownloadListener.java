/*
 * Download callbacks for one ad material fetch queued by VastAdManager.prepareAdMaterial. They
 * record on both the ad info and the material whether the file arrived, and on success its local
 * path. Each result then goes to the manager's handler with the request code as arg1 and the ad
 * info as obj. When startTimer was set, every queued message 3 is removed first, which clears the
 * delayed timeout that prepareAdMaterial posted, so it cannot arrive after the result.
 */
package com.zalnera.androidphone.ad.vast;

import android.os.Message;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

class AdMaterialDownloadListener extends
		IDownloadListener.SimpleOnDownloadListener {

	final VastAdManager adManager;
	final AdMaterial material;
	final AdInfo info;
	final boolean startTimer;
	final int requestCode;

	AdMaterialDownloadListener(VastAdManager adManager, AdMaterial material,
			AdInfo info, boolean startTimer, int requestCode) {
		this.adManager = adManager;
		this.material = material;
		this.info = info;
		this.startTimer = startTimer;
		this.requestCode = requestCode;
	}

	@Override
	public void onFailure(int id, int reason) {
		info.isFileDownSuc = false;
		material.isFileDownSuc = false;
		if (startTimer) {
			adManager.handler
					.removeMessages(3);
		}
		Message msg = adManager.handler.obtainMessage(
				2, requestCode, 0, info);
		adManager.handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(int id) {
		// The finished task is looked up by id to get its file name. If no record comes back, the
		// fetch counts as failed and message 3 is posted instead of 2.
		DownloadInfo downloadInfo = DownloadHelper.getTask(adManager.context,
				id);
		if (downloadInfo != null) {
			info.isFileDownSuc = true;
			material.isFileDownSuc = true;
			material.localPath = downloadInfo.mFileName;
			if (startTimer) {
				adManager.handler
						.removeMessages(3);
			}
			Message msg = adManager.handler.obtainMessage(
					2, requestCode, 0,
					info);
			adManager.handler.sendMessage(msg);
		} else {
			info.isFileDownSuc = false;
			material.isFileDownSuc = false;
			if (startTimer) {
				adManager.handler
						.removeMessages(3);
			}
			Message msg = adManager.handler.obtainMessage(
					3, requestCode, 0,
					info);
			adManager.handler.sendMessage(msg);
		}
	}

	@Override
	public void onTaskAdd(int id) {
		LogUtils.info("adlog: start download file " + material.getSrc()
				+ ", task id is " + id);
		// Ties a notification handler built on this listener to the newly added task.
		DownloadManager.getInstance(adManager.context)
				.setNotificationHandler(id, new AdMaterialNotificationHandler(this));
	}

}
