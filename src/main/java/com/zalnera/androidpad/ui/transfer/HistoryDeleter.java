/*
 * Each public method deletes the matching rows and then sends one broadcast, so listeners refresh
 * once per call rather than once per row. For received rows, delete first reads the _data paths
 * and removes those files, because the paths are gone once the rows are deleted. Sent rows keep
 * their files.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadDatabaseHelper;

import java.io.File;

/** Deletes transfer history rows: received ones with their files, sent ones leaving the files. */
final class HistoryDeleter {

	/**
	 * Only static methods; no instances.
	 */
	private HistoryDeleter() {
	}

	static void deleteReceived(Context context, Long[] ids) {
		for (Long id : ids) {
			// Matching the mimetype as well means an id that belongs to a sent row is left alone.
			delete(context, "_id=? AND mimetype=?", new String[] { String.valueOf(id), TransferManager.TYPE_RECEIVER }, true);
		}
		announce(context);
	}

	static void deleteSent(Context context, Long[] ids) {
		for (Long id : ids) {
			delete(context, "_id=? AND mimetype=?", new String[] { String.valueOf(id), TransferManager.TYPE_SENDER }, false);
		}
		announce(context);
	}

	static void deleteAllReceived(Context context) {
		delete(context, "mimetype=?", new String[] { TransferManager.TYPE_RECEIVER }, true);
		announce(context);
	}

	static void deleteAllSent(Context context) {
		delete(context, "mimetype=?", new String[] { TransferManager.TYPE_SENDER }, false);
		announce(context);
	}

	private static void delete(Context context, String where, String[] args, boolean withFiles) {
		DownloadDatabaseHelper db = DownloadDatabaseHelper.getInstance(context);
		if (withFiles) {
			// The file paths are queried before db.delete below; a file that fails to delete is
			// ignored and its row is still removed.
			Cursor cursor = db.query(new String[] { "_data" }, where, args, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (path != null) {
						new File(path).delete();
					}
				}
				cursor.close();
			}
		}
		db.delete(where, args);
	}

	private static void announce(Context context) {
		// Sent once per public call, after all of its deletes.
		context.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
	}
}
