/*
 * Posts one ongoing progress notification for each running row in the service's download list.
 * Each notification uses the row's id, so a later refresh replaces the earlier one instead of
 * adding another. Progress is read from the table's current_bytes and total_bytes, which the
 * transfer writes, not from the in-memory info. The same row id lets the installed-package path
 * cancel a row's notification.
 */
package com.zalnera.androidpad.ui.download.provider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/**
 * The status bar notifications of the download service: one progress notification per running
 * row, under the row's id.
 */
class DownloadNotifier {

	static final String CHANNEL_ID = "downloads";

	final NotificationManager notificationManager;

	private final DownloadService service;

	DownloadNotifier(DownloadService service) {
		this.service = service;
		this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26 (O); the builder below uses the same
		// CHANNEL_ID on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
		}
	}

	/** Shows the progress of each running row, read afresh from the table. */
	void refreshNotifications() {
		ArrayList<DownloadInfo> downloads = service.downloads;
		if (downloads == null) {
			return;
		}
		// The loop walks a snapshot of the service's list, so a change to that list during the
		// loop cannot break the iteration.
		for (DownloadInfo di : new ArrayList<DownloadInfo>(downloads)) {
			if (di.control != 1) {
				continue;
			}
			long[] progress = readProgress(service, di.id);
			Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					? new Notification.Builder(service, CHANNEL_ID) : new Notification.Builder(service);
			builder.setSmallIcon(android.R.drawable.stat_sys_download)
					.setContentTitle(TextUtils.isEmpty(di.channelName) ? di.hint : di.channelName)
					.setOngoing(true);
			// For example, 30 MB done of 120 MB gives 30*100/120 = 25. Multiplying before dividing
			// keeps integer precision. A total of 0 shows an indeterminate bar instead of dividing
			// by zero.
			if (progress[1] > 0) {
				builder.setProgress(100, (int) (progress[0] * 100 / progress[1]), false);
			} else {
				builder.setProgress(0, 0, true);
			}
			notificationManager.notify(di.id, builder.build());
		}
	}

	/** current_bytes and total_bytes of row id. */
	private static long[] readProgress(Context context, int id) {
		// Both values stay 0 when the row is missing or the query fails, which leads to the
		// indeterminate bar.
		long[] result = new long[2];
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "current_bytes", "total_bytes" },
					"_id == ?", new String[] { String.valueOf(id) }, null);
			if (cursor != null && cursor.moveToFirst()) {
				result[0] = cursor.getLong(0);
				result[1] = cursor.getLong(1);
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * An app downloaded here was installed: its row's notification (which offered to install
	 * it) is removed.
	 */
	static void onPackageInstalled(Context context, String packageName) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" },
					"app_package == ?", new String[] { packageName }, null);
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			while (cursor != null && cursor.moveToNext()) {
				// These ids match the ones refreshNotifications posts under, since both come from
				// the row's _id.
				manager.cancel(cursor.getInt(0));
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
