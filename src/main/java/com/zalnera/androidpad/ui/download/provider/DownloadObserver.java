/*
 * Passes every change reported on the watched uri to the service's startWorker, and a main-looper
 * Handler delivers these callbacks on the main thread.
 */
package com.zalnera.androidpad.ui.download.provider;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Wakes the service's worker whenever the download table changes.
 */
class DownloadObserver extends ContentObserver {

	private final DownloadService service;

	DownloadObserver(DownloadService service) {
		super(new Handler(Looper.getMainLooper()));
		this.service = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		service.startWorker();
	}
}
