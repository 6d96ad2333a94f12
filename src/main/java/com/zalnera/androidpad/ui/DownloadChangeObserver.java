package com.zalnera.androidpad.ui;

import android.database.ContentObserver;
import android.os.Handler;

/** The downloads changed: the download tab shows its tip. */
class DownloadChangeObserver extends ContentObserver {

	private final MainFragmentActivity activity;

	DownloadChangeObserver(MainFragmentActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.updateMainTab();
	}
}
