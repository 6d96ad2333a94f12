/*
 * Reads download tasks of the two video MIME types from the download table through
 * DownloadDatabaseHelper, sorted by id ascending. Each public method picks a selection and hands
 * it to query, count or version. Each of these opens a cursor, reads it and closes it in finally.
 * On an exception it logs and returns what it has: an empty or partial list, 0, or the version
 * built so far.
 */
package com.zalnera.androidtv.ui.download;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

import java.util.ArrayList;

/**
 * The video download tasks of the TV screens, read from the download table: unfinished ones
 * (control 0 waiting, 1 running, 2 and 6 paused), finished ones (control 3), and all of them, in
 * the order they were added. Ranges are of rows first to last, both included. A list's "version"
 * changes whenever a task joins or leaves it.
 */
public class DownloadTaskManager {
	static final int CONTROL_DONE = 3;
	/**
	 * The two placeholders are filled by videoTypes(), so any selection built on VIDEOS must pass
	 * those two arguments first, as getTasksByChannel does before its channel vid.
	 */
	private static final String VIDEOS = "(" + Downloads.COLUMN_MIME_TYPE + " == ? OR " + Downloads.COLUMN_MIME_TYPE
			+ " == ?)";
	/**
	 * Any control value other than 3 counts as unfinished here.
	 */
	private static final String UNFINISHED = VIDEOS + " AND " + Downloads.COLUMN_CONTROL + " != " + CONTROL_DONE;
	private static final String FINISHED = VIDEOS + " AND " + Downloads.COLUMN_CONTROL + " == " + CONTROL_DONE;
	private static final String ACTIVE = VIDEOS + " AND " + Downloads.COLUMN_CONTROL + " IN (0, 1)";
	private static final String RUNNING = VIDEOS + " AND " + Downloads.COLUMN_CONTROL + " == 1";
	private static final String PAUSED = VIDEOS + " AND " + Downloads.COLUMN_CONTROL + " IN (2, 6)";
	/**
	 * The order of COLUMNS fixes the indexes 0 to 11 that toTask reads, so moving or adding a
	 * column means changing toTask as well.
	 */
	private static final String[] COLUMNS = { Downloads._ID, Downloads.COLUMN_TITLE, Downloads.COLUMN_CHANNEL_IMGURL,
			Downloads.COLUMN_CONTROL, Downloads.COLUMN_VIDEO_TITLE, Downloads.COLUMN_CHANNEL_TYPE,
			Downloads.COLUMN_CURRENT_BYTES, Downloads.COLUMN_TOTAL_BYTES, Downloads.COLUMN_DOWNLOAD_SPEED,
			Downloads.COLUMN_VIDEO_ID, Downloads.COLUMN_CHANNEL_VID, Downloads.DATA };

	private static String[] videoTypes() {
		return new String[] { Downloads.MIMETYPE_VIDEO, Downloads.MIMETYPE_VIDEO_LOCAL };
	}

	public static ArrayList getDownloadingTasks(Context context, int first, int last) {
		return query(context, UNFINISHED, first, last);
	}

	public static ArrayList getDownloadedTasks(Context context, int first, int last) {
		return query(context, FINISHED, first, last);
	}

	/** Every video task, finished or not. */
	public static ArrayList queryTasks(Context context, int first, int last) {
		return query(context, VIDEOS, first, last);
	}

	/** The video tasks of one channel (its vid), finished or not. */
	public static ArrayList getTasksByChannel(Context context, String channelId) {
		return query(context, VIDEOS + " AND " + Downloads.COLUMN_CHANNEL_VID + " == ?", new String[] {
				Downloads.MIMETYPE_VIDEO, Downloads.MIMETYPE_VIDEO_LOCAL, channelId }, 0, Integer.MAX_VALUE);
	}

	/** The task downloading now (the first running one), or null. */
	public static DownloadTask getCurrentTask(Context context) {
		// The range 0 to 0 reads at most the row at position 0, the running task with the lowest
		// id.
		ArrayList tasks = query(context, RUNNING, 0, 0);
		return tasks.isEmpty() ? null : (DownloadTask) tasks.get(0);
	}

	public static int getDownloadingCount(Context context) {
		return count(context, UNFINISHED);
	}

	public static int getDownloadedCount(Context context) {
		return count(context, FINISHED);
	}

	/** Tasks running or waiting to run. */
	public static int getActiveCount(Context context) {
		return count(context, ACTIVE);
	}

	public static int getPausedCount(Context context) {
		return count(context, PAUSED);
	}

	/** Every video task, finished or not. */
	public static int countDownloads(Context context) {
		return count(context, VIDEOS);
	}

	public static int getDownloadingVersion(Context context) {
		return version(context, UNFINISHED);
	}

	public static int getDownloadedVersion(Context context) {
		return version(context, FINISHED);
	}

	private static ArrayList query(Context context, String selection, int first, int last) {
		return query(context, selection, videoTypes(), first, last);
	}

	private static ArrayList query(Context context, String selection, String[] args, int first, int last) {
		ArrayList tasks = new ArrayList();
		Cursor cursor = null;
		try {
			// Sorting by id makes cursor positions follow id order, which is what the first and
			// last positions count in.
			cursor = DownloadDatabaseHelper.getInstance(context).query(COLUMNS, selection, args,
					Downloads._ID + " ASC");
			// A negative first, or one past the end, gives an empty list. Otherwise the row at
			// first is always read, then more while the position is below last. First 2 and last 4
			// read positions 2, 3 and 4, and a last below first still reads one row.
			if (cursor != null && first >= 0 && cursor.moveToPosition(first)) {
				do {
					tasks.add(toTask(cursor));
				} while (cursor.getPosition() < last && cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tasks;
	}

	private static DownloadTask toTask(Cursor cursor) {
		DownloadTask task = new DownloadTask();
		// The state, sizes, speed, ids and path are each written into two fields of DownloadTask,
		// so code reading either field sees the row's value.
		task.id = cursor.getInt(0);
		task.title = cursor.getString(1);
		task.imageUrl = cursor.getString(2);
		task.state = cursor.getInt(3);
		task.status = task.state;
		task.control = task.state;
		task.episode = cursor.getString(4);
		task.videoType = cursor.getString(5);
		task.downloadedSize = cursor.getLong(6);
		task.currentBytes = task.downloadedSize;
		task.totalSize = cursor.getLong(7);
		task.totalBytes = task.totalSize;
		task.speed = cursor.getLong(8);
		task.speedBytes = task.speed;
		task.vid = cursor.getLong(9);
		task.videoId = task.vid;
		task.cid = cursor.getLong(10);
		task.channelId = task.cid;
		task.path = cursor.getString(11);
		task.filePath = task.path;
		return task;
	}

	private static int count(Context context, String selection) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { Downloads._ID }, selection,
					videoTypes(), null);
			// The count is the cursor's row count, and a null cursor gives 0.
			return cursor != null ? cursor.getCount() : 0;
		} catch (Exception e) {
			Logger.e(e.toString());
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** A number made of the list's task ids: the same while the same tasks are in it. */
	private static int version(Context context, String selection) {
		int version = 1;
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { Downloads._ID }, selection,
					videoTypes(), Downloads._ID + " ASC");
			while (cursor != null && cursor.moveToNext()) {
				// With ids 5 then 7 the version runs 31*1+5=36, then 31*36+7=1123. An empty list
				// gives 1, and int overflow wraps silently.
				version = 31 * version + cursor.getInt(0);
			}
		} catch (Exception e) {
			Logger.e(e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return version;
	}
}
