/*
 * Click handler that opens DownloadListActivity from the manage activity, asking for tab 2 through
 * the extra_tab_to_show extra.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.view.View;

class OpenDownloadListClickListener implements View.OnClickListener{
	final DownloadManageActivity activity;

	OpenDownloadListClickListener(DownloadManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DownloadListActivity.class);
		intent.putExtra("extra_tab_to_show", 2);
		activity.startActivity(intent);
	}
	
}
