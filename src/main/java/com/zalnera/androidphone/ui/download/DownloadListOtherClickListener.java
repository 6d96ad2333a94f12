/*
 * Click handler that forwards any tap on its view to the list activity's onOtherClick method.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadListOtherClickListener implements View.OnClickListener{
	final DownloadListActivity activity;

	DownloadListOtherClickListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onOtherClick();
	}
	
}
