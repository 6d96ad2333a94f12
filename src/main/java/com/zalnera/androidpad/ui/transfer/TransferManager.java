package com.zalnera.androidpad.ui.transfer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/**
 * The files sent and received over a wifi transfer, kept as rows of the downloads table: mimetype
 * "transfer/sender" or "transfer/receiver", the transfer id in uri, the other device's name in
 * channel_name and id in channel_vt, the file in _data, its name in title, its thumbnail in
 * channel_imgurl, and the state in control (0 waiting, 1 running, 3 done, 4 failed) with the byte
 * counts and speed. Every change is announced to the download screens.
 */
public final class TransferManager {

	static final String TYPE_SENDER = "transfer/sender";
	static final String TYPE_RECEIVER = "transfer/receiver";
	private static final String TRANSFERS = "(mimetype=? OR mimetype=?)";

	private TransferManager() {
	}

	public static void addTransfer(Context context, String type, String uuid, String deviceName, String transportId,
			String filePath, String fileName, String thumbPath) {
		ContentValues values = new ContentValues();
		values.put("mimetype", type);
		values.put("uri", transportId);
		values.put("channel_vt", uuid);
		values.put("channel_name", deviceName);
		values.put("_data", filePath);
		values.put("title", fileName);
		values.put("channel_imgurl", thumbPath);
		values.put("control", 0);
		values.put("current_bytes", 0);
		values.put("total_bytes", 0);
		values.put("lastmod", System.currentTimeMillis());
		DownloadDatabaseHelper.getInstance(context).insert(values);
		announce(context);
	}

	public static void addSenderTransfer(Context context, String type, String uuid, String deviceName, String transportId,
			String filePath, String fileName, String thumbPath) {
		addTransfer(context, type, uuid, deviceName, transportId, filePath, fileName, thumbPath);
	}

	/**
	 * The transfer's new state from the SDK (0 or 1 running, 2 done, other failed) and its byte
	 * counts and speed.
	 */
	public static void updateTransfer(Context context, String transportId, int transportState, long speed,
			long totalLength, long transferredLength) {
		ContentValues values = new ContentValues();
		values.put("control", controlOf(transportState));
		values.put("download_speed", speed);
		values.put("total_bytes", totalLength);
		values.put("current_bytes", transferredLength);
		values.put("lastmod", System.currentTimeMillis());
		DownloadDatabaseHelper.getInstance(context).update(values, "uri=? AND " + TRANSFERS,
				new String[] { transportId, TYPE_SENDER, TYPE_RECEIVER });
		announce(context);
	}

	static int controlOf(int transportState) {
		switch (transportState) {
		case 0:
		case 1:
			return 1;
		case 2:
			return 3;
		default:
			return 4;
		}
	}

	public static void removeTransfer(Context context, String transportId) {
		DownloadDatabaseHelper.getInstance(context).delete("uri=? AND " + TRANSFERS,
				new String[] { transportId, TYPE_SENDER, TYPE_RECEIVER });
		announce(context);
	}

	/** Transfers that were waiting or running when the SDK restarts can no longer finish: they fail. */
	public static void resetTransfers(Context context) {
		ContentValues values = new ContentValues();
		values.put("control", 4);
		DownloadDatabaseHelper.getInstance(context).update(values, TRANSFERS + " AND control IN (0,1)",
				new String[] { TYPE_SENDER, TYPE_RECEIVER });
		announce(context);
	}

	public static String getLocalFilePath(Context context, String transportId) {
		Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_data" },
				"uri=? AND " + TRANSFERS, new String[] { transportId, TYPE_SENDER, TYPE_RECEIVER }, null);
		try {
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** How many files are being sent (waiting or running). */
	public static int getSendingCount(Context context) {
		Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" },
				"mimetype=? AND control IN (0,1)", new String[] { TYPE_SENDER }, null);
		try {
			return cursor != null ? cursor.getCount() : 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** The transfer running now (the latest one), or null. */
	public static DownloadInfo getCurrentDownload(Context context) {
		Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(null, TRANSFERS + " AND control=1",
				new String[] { TYPE_SENDER, TYPE_RECEIVER }, "lastmod DESC");
		try {
			return cursor != null && cursor.moveToFirst() ? DownloadInfo.fromCursor(cursor) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void announce(Context context) {
		context.getContentResolver().notifyChange(Uri.parse(DownloadCountHelper.CONTENT_URI.toString()), null);
		context.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
	}
}
