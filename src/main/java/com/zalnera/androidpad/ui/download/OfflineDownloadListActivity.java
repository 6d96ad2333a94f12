package com.zalnera.androidpad.ui.download;

import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;

/**
 * The download list as a screen of its own (the offline and download buttons open it): it holds
 * the DownloadListActivity fragment, which opens the tab the intent's action names ("ACTION_OFFLINE"
 * the downloaded files, "com.zalnera.androidpad.ACTION_SELECT" the running downloads).
 */
public class OfflineDownloadListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new DownloadListActivity()).commit();
		}
	}
}
