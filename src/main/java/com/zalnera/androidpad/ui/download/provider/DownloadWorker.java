package com.zalnera.androidpad.ui.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.DownloadManager;

/**
 * Brings the service's list in line with the download table, row by row in _id order, as long
 * as the service keeps asking (running). Waiting rows are promoted to running while fewer than
 * the allowed number run. When nothing is left to do the service stops itself.
 */
class DownloadWorker extends Thread {

	private final DownloadService service;

	DownloadWorker(DownloadService service) {
		super("DownloadWorker");
		this.service = service;
	}

	@Override
	public void run() {
		while (true) {
			synchronized (service) {
				if (!service.running || service.downloads == null) {
					service.worker = null;
					if (!hasActiveTask()) {
						service.stopSelf();
					}
					return;
				}
				service.running = false;
			}
			try {
				syncDownloads();
				if (!service.stopRequested && promoteWaiting()) {
					service.running = true;
				}
				if (service.notifier != null) {
					service.notifier.refreshNotifications();
				}
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	/**
	 * Walks the cursor and the list together: a row missing from the list is inserted, a list
	 * entry missing from the table is removed, an entry present in both is updated.
	 */
	private void syncDownloads() {
		NetworkInfo network = activeNetwork();
		boolean available = network != null && network.isConnected();
		boolean roaming = network != null && network.isRoaming();
		long now = System.currentTimeMillis();
		Cursor cursor = DownloadDatabaseHelper.getInstance(service).query(null, null, null, "_id");
		if (cursor == null) {
			return;
		}
		try {
			cursor.moveToFirst();
			int arrayPos = 0;
			int idColumn = cursor.getColumnIndexOrThrow("_id");
			while (service.downloads != null && (!cursor.isAfterLast() || arrayPos < service.downloads.size())) {
				if (cursor.isAfterLast()) {
					service.removeDownload(arrayPos);
					continue;
				}
				int id = cursor.getInt(idColumn);
				if (arrayPos == service.downloads.size()) {
					service.insertDownload(cursor, arrayPos, available, roaming, now);
					arrayPos++;
					cursor.moveToNext();
					continue;
				}
				int arrayId = service.downloads.get(arrayPos).id;
				if (arrayId < id) {
					service.removeDownload(arrayPos);
				} else if (arrayId == id) {
					service.updateDownload(cursor, arrayPos, available, roaming, now);
					arrayPos++;
					cursor.moveToNext();
				} else {
					service.insertDownload(cursor, arrayPos, available, roaming, now);
					arrayPos++;
					cursor.moveToNext();
				}
			}
		} finally {
			cursor.close();
		}
	}

	/** Sets the oldest waiting rows running, up to the allowed count; true when any changed. */
	private boolean promoteWaiting() {
		int running = 0;
		for (DownloadInfo di : service.downloads) {
			if (di.control == 1) {
				running++;
			}
		}
		int max = DownloadManager.getInstance(service).getMaxTaskCount();
		boolean changed = false;
		for (DownloadInfo di : service.downloads) {
			if (running >= max) {
				break;
			}
			if (di.control == 0) {
				ContentValues values = new ContentValues();
				values.put("control", 1);
				values.put("last_control", 1);
				DownloadDatabaseHelper.getInstance(service).update(values, "_id == ?", new String[] { String.valueOf(di.id) });
				running++;
				changed = true;
			}
		}
		return changed;
	}

	private boolean hasActiveTask() {
		if (service.downloads == null) {
			return false;
		}
		for (DownloadInfo di : service.downloads) {
			if (di.task != null) {
				return true;
			}
		}
		return false;
	}

	private NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
