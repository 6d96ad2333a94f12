package com.zalnera.android.download.app;

import android.text.TextUtils;

import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;

/**
 * The download task of an app (a recommended app, a game, an update): built from the app's
 * store entry, with the listener that hears how it goes.
 */
public class DownloadTaskBuilder {

	private AppStoreUpdate update;
	private IDownloadListener listener;

	public DownloadTaskBuilder setAppStoreUpdate(AppStoreUpdate update) {
		this.update = update;
		return this;
	}

	public DownloadTaskBuilder setListener(IDownloadListener listener) {
		this.listener = listener;
		return this;
	}

	public IDownloadListener getListener() {
		return listener;
	}

	/**
	 * The task: the app's package file "sid.apk" from its link, of the entry's type ("app" when
	 * it has none); null without an entry, a sid or a link.
	 */
	public DownloadInfo build() {
		if (update == null || TextUtils.isEmpty(update.getSid()) || TextUtils.isEmpty(update.getLink())) {
			return null;
		}
		DownloadInfo info = new DownloadInfo();
		info.appSid = update.getSid();
		info.mFileName = update.getSid() + ".apk";
		info.mHint = info.mFileName;
		info.mMimeType = DownloadStatistics.MIME_APK;
		info.channelType = TextUtils.isEmpty(update.type) ? "app" : update.type;
		info.mTitle = update.getName();
		info.appIcon = update.getIcon();
		info.appPackage = update.gPackageName;
		info.appLink = update.getLink();
		info.mUri = info.appLink;
		return info;
	}
}
