/*
 * Download callbacks for the exit ad's material. Once the file arrives, the ad info is marked
 * downloaded and saved again through the loader's manager, replacing the copy saved before the
 * download began. Only success and task addition are handled here.
 */
package com.zalnera.androidphone.ad.vast;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.util.LogUtils;

class ExitAdDownloadListener extends
		IDownloadListener.SimpleOnDownloadListener {

	final ExitAdLoadRunnable loader;
	final AdMaterial material;
	final AdInfo info;

	ExitAdDownloadListener(ExitAdLoadRunnable loader, AdMaterial material,
			AdInfo info) {
		this.loader = loader;
		this.material = material;
		this.info = info;
	}

	@Override
	public void onSuccess(int id) {
		info.isFileDownSuc = true;
		loader.manager.saveExitAdInfo(info);
	}

	@Override
	public void onTaskAdd(int id) {
		LogUtils.info("adlog: start download file " + material.getSrc()
				+ ", task id is " + id);
		// Ties a notification handler built on this listener to the newly added task.
		DownloadManager.getInstance(loader.manager.context)
				.setNotificationHandler(id, new ExitAdNotificationHandler(this));
	}
}
