/*
 * A background job, run on its own thread by VastAdManager.loadExitAd, that fetches the exit ad
 * and caches its file. It requests exit ads, keeps only the first, and saves it, or saves null
 * when none came. If the first material's file is already downloaded and present, it marks the ad
 * downloaded and saves it again. Otherwise it queues a download, and that download's listener does
 * the same once the file arrives.
 */
package com.zalnera.androidphone.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.AdConstants;
import com.zalnera.android.ad.AdDeliveryManager;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;

import java.io.File;
import java.util.List;

class ExitAdLoadRunnable implements Runnable {

	final VastAdManager manager;

	ExitAdLoadRunnable(VastAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		AdRequest adDataSource = new AdRequest(AdConstants.EXIT_AD);
		// requestPageAds hands back the list directly, so the request blocks this thread, not the
		// caller of loadExitAd.
		AdDeliveryManager ep = AdDeliveryManager.create(manager.context, null);
		List<AdInfo> adinfolist = ep.requestPageAds(adDataSource);
		if (adinfolist == null || adinfolist.isEmpty()) {
			// Saving null replaces any stored exit ad when the request yields none.
			manager.saveExitAdInfo(null);
			return;
		}
		AdInfo adinfo = adinfolist.get(0);
		// This save happens before the download, so isFileDownSuc is still as received. It is
		// saved again once the file is in: below when it is cached already, else by
		// ExitAdDownloadListener.
		manager.saveExitAdInfo(adinfo);
		// An ad with no materials stays saved as is, with nothing to download.
		if (adinfo.getMaterialList() == null || adinfo.getMaterialList().isEmpty()) {
			return;
		}
		boolean downloadOrNot = false;
		AdMaterial material = adinfo.getMaterialList().get(0);
		// A null material or an empty source leaves downloadOrNot false, so nothing is fetched.
		if (material == null || TextUtils.isEmpty(material.getSrc())) {
			downloadOrNot = false;
		} else {
			String fileName = AdUtils.getMtrFileCacheName(material.getSrc());
			DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(
					manager.context, fileName);
			// A record counts as cached only when its mControl is 3 and its file still exists. Any
			// other record, or none at all, leads to a fresh download.
			if (downloadInfo != null && downloadInfo.mControl == 3) {
				File f = new File(downloadInfo.mFileName);
				if (f.exists()) {
					downloadOrNot = false;
					adinfo.isFileDownSuc = true;
					manager.saveExitAdInfo(adinfo);
				} else {
					downloadOrNot = true;
				}
			} else {
				downloadOrNot = true;
			}

		}
		if (downloadOrNot) {
			DownloadInfo downloadInfo = new DownloadInfo();
			// The hint is the same cache name that the lookup above searches by.
			downloadInfo.mHint = AdUtils
					.getMtrFileCacheName(material.getSrc());
			downloadInfo.mMimeType = "vas_ad";
			downloadInfo.lastControl = 1;
			downloadInfo.appLink = material.getSrc();
			DownloadManager.getInstance(manager.context).addTask(downloadInfo,
					new ExitAdDownloadListener(this, material, adinfo));
		}
	}
}
