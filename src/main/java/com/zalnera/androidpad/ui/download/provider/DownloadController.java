package com.zalnera.androidpad.ui.download.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.DownloadManager;

import java.io.File;

/**
 * Adding, deleting and switching single download tasks, and pausing or resuming them all, for
 * the screens and the remote-control services that manage downloads.
 */
public class DownloadController {

	/** Unfinished tasks, as the download button's badge counts them. */
	public static int getTaskCount(Context context) {
		return DownloadCountHelper.getDownloadingCount(context);
	}

	public static boolean canDownload(Context context, boolean hint, boolean mobileNetHint,
			DialogInterface.OnClickListener positive) {
		return DownloadCountHelper.checkDownloadable(context, hint, mobileNetHint, positive, null, false);
	}

	/** True when a task for the video already exists, by play code or by video id. */
	public static boolean checkDuplicate(Context context, String playcode, long videoId) {
		Cursor cursor = null;
		try {
			if (TextUtils.isEmpty(playcode)) {
				cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" },
						"playlink_id == ?", new String[] { String.valueOf(videoId) }, null);
			} else {
				cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" },
						"channel_playcode == ? OR playlink_id == ?", new String[] { playcode, String.valueOf(videoId) }, null);
			}
			return cursor != null && cursor.getCount() > 0;
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Queues task as a new waiting row, its file named after its title in the download folder.
	 * Returns the row's uri under DownloadCountHelper.CONTENT_URI, or null when it was not stored.
	 */
	public static Uri addTask(Context context, DownloadTask task) {
		try {
			String dir = DownloadManager.getInstance(context).getDownloadPath();
			String name = (TextUtils.isEmpty(task.title) ? String.valueOf(task.videoId) : task.title)
					.replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp4";
			ContentValues values = new ContentValues();
			values.put("title", task.title);
			values.put("mimetype", TextUtils.isEmpty(task.mimeType) ? "video/mp4" : task.mimeType);
			values.put("hint", name);
			values.put("_data", dir + File.separator + name);
			values.put("channel_vid", task.channelId);
			values.put("channel_name", task.channelName);
			values.put("channel_imgurl", TextUtils.isEmpty(task.channelImageUrl) ? task.imageUrl : task.channelImageUrl);
			values.put("playlink_id", task.videoId);
			values.put("video_title", task.videoName);
			values.put("channel_type", String.valueOf(task.type));
			values.put("control", 0);
			values.put("last_control", 0);
			values.put("current_bytes", 0);
			values.put("total_bytes", 0);
			values.put("lastmod", System.currentTimeMillis());
			long id = DownloadDatabaseHelper.getInstance(context).insert(values);
			if (id < 0) {
				return null;
			}
			task.id = (int) id;
			DownloadCountHelper.notifyChange(context, id, 0);
			return ContentUris.withAppendedId(DownloadCountHelper.CONTENT_URI, id);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return null;
		}
	}

	/** Marks the task deleted, so a running transfer stops, then removes its row and its file. */
	public static void deleteTask(Context context, long id) {
		Cursor cursor = null;
		String file = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_data", "mimetype" },
					"_id == ?", new String[] { String.valueOf(id) }, null);
			if (cursor != null && cursor.moveToFirst() && !"video/mp4-local".equals(cursor.getString(1))) {
				file = cursor.getString(0);
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DownloadDatabaseHelper.getInstance(context).delete("_id == ?", new String[] { String.valueOf(id) });
		if (!TextUtils.isEmpty(file)) {
			new File(file).delete();
		}
		DownloadCountHelper.notifyChange(context, id, 5);
	}

	/** The task's control value; -1 when there is no such task. */
	public static int getTaskStatus(Context context, long id) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "control" },
					"_id == ?", new String[] { String.valueOf(id) }, null);
			return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static void setTaskStatus(Context context, long id, int control) {
		DownloadCountHelper.setControl(context, id, control);
	}

	public static void setStatus(Context context, long id, int control) {
		setTaskStatus(context, id, control);
	}

	public static void pauseAll(Context context, boolean manual) {
		DownloadCountHelper.pauseDownloads(context, manual);
	}

	public static void stopAll(Context context, boolean manual) {
		pauseAll(context, manual);
	}

	/** Queues every paused or failed task again. */
	public static void resumeAll(Context context) {
		ContentValues values = new ContentValues();
		values.put("control", 0);
		values.put("last_control", 0);
		DownloadDatabaseHelper.getInstance(context).update(values, "control == '2' OR control == '4'", null);
		DownloadCountHelper.notifyChange(context, -1, 0);
	}

	/** Queues again the tasks that were paused automatically. */
	public static void resumeTasks(Context context) {
		DownloadCountHelper.resumeDownloads(context);
	}
}
