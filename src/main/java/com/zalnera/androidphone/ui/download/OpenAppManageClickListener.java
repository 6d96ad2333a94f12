/*
 * Click handler that opens the app download manage page from the manage activity, passing -1 to
 * openCachePage.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

class OpenAppManageClickListener implements View.OnClickListener{
	final DownloadManageActivity activity;

	OpenAppManageClickListener(DownloadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DownloadAppManageActivity.openCachePage(activity, -1);
	}
	
}
