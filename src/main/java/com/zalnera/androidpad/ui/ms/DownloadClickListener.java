package com.zalnera.androidpad.ui.ms;

import android.view.View;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.DownloadListActivity;

/**
 * The "downloaded" title opens the download list, when downloads are switched on.
 */
class DownloadClickListener implements View.OnClickListener {

	private final MsControlerActivity fragment;
	private final DownloadManager manager;

	DownloadClickListener(MsControlerActivity fragment, DownloadManager manager) {
		this.fragment = fragment;
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		if (!manager.isEnabled()) {
			Toast.makeText(fragment.context, R.string.download_disabled, Toast.LENGTH_SHORT).show();
			return;
		}
		// The download list is a fragment: it opens over this screen and Back closes it.
		fragment.getFragmentManager().beginTransaction()
				.add(android.R.id.content, new DownloadListActivity())
				.addToBackStack(null).commit();
	}
}
