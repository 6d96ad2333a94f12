package com.zalnera.androidphone.ui.download;

import android.view.View;

/**
 * A tap on one of the download list's tabs shows that tab.
 */
class TabClickListener implements View.OnClickListener {
	final DownloadListActivity activity;
	final int tab;

	TabClickListener(DownloadListActivity activity, int tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		activity.showTab(tab);
	}
}
