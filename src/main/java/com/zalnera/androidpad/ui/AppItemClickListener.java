/*
 * Handles a tap on an app store row. It reads the download URL of the app at the tapped position
 * in the store's list and ignores apps that have none. It then records the download through the
 * store screen and passes the URL to the downloader.
 */
package com.zalnera.androidpad.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.AppInfo;
import com.zalnera.androidphone.ui.videoplayer.BrowserDownloader;

/** A tapped app of the store is counted and downloaded by the system's downloader. */
class AppItemClickListener implements AdapterView.OnItemClickListener {

	private final AppStoreActivity activity;

	AppItemClickListener(AppStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = ((AppInfo) activity.apps.get(position)).getDownloadUrl();
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The download is recorded before it starts, and only for apps that have a URL.
		activity.downloadApp(position);
		new BrowserDownloader(activity).downloadFile(url);
	}
}
