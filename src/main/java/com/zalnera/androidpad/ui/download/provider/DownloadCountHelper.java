package com.zalnera.androidpad.ui.download.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.Logger;

/**
 * Counts and state changes on the download table for the pad screens. Checks, pause/resume and
 * statistics are those of DownloadHelper; every change made here is announced on CONTENT_URI,
 * with the DOWNLOAD_NOTIFY_PPTV broadcast, and wakes DownloadService so its worker picks it up.
 */
public class DownloadCountHelper {

	/** Observers of the download table register on this uri. */
	public static final Uri CONTENT_URI = Uri.parse("content://com.zalnera.androidpad.downloads/my_downloads");

	/** Broadcast after each change, with the row id in "_id" and its control in "control". */
	public static final String ACTION_NOTIFY = "android.intent.action.DOWNLOAD_NOTIFY_PPTV";

	private static final String VIDEO_FILTER = "(mimetype is null OR mimetype != 'application/vnd.android.package-archive')";

	// ---- checks

	/**
	 * True when a download may start now: the folder exists and has room and a network other
	 * than a mobile one (when mobileNetHint is set) is up. On a mobile network the answer is
	 * false and the alert listener of DownloadHelper may offer positive to go on anyway.
	 */
	public static boolean checkDownloadable(Context context, boolean hint, boolean mobileNetHint,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, boolean show) {
		return DownloadHelper.check(context, hint, mobileNetHint, positive, negative, show);
	}

	public static boolean canStartDownload(Context context, boolean hint, boolean mobileNetHint,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, boolean show) {
		return checkDownloadable(context, hint, mobileNetHint, positive, negative, show);
	}

	public static boolean checkDownloadAllowed(Context context, boolean hint, boolean mobileNetHint,
			DialogInterface.OnClickListener positive) {
		return checkDownloadable(context, hint, mobileNetHint, positive, null, false);
	}

	public static boolean hasDownloads(Context context, boolean hint, boolean mobileNetHint,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative, boolean show) {
		return checkDownloadable(context, hint, mobileNetHint, positive, negative, show);
	}

	// ---- counts

	public static int getDownloadedCount(Context context) {
		return DownloadHelper.getDownloadedNum(context);
	}

	public static int getCompletedCount(Context context) {
		return getDownloadedCount(context);
	}

	public static int countCompleted(Context context) {
		return getDownloadedCount(context);
	}

	public static int getTaskStatus(Context context) {
		return getDownloadedCount(context);
	}

	public static int getDownloadingCount(Context context) {
		return DownloadHelper.getDownloadingNum(context);
	}

	public static int getTaskCount(Context context) {
		return getDownloadingCount(context);
	}

	public static int getActiveCount(Context context) {
		return getDownloadingCount(context);
	}

	/** Every video row, finished or not. */
	public static int countAll(Context context) {
		return count(context, VIDEO_FILTER, null);
	}

	public static int getDownloadCount(Context context) {
		return countAll(context);
	}

	/** Finished videos not yet opened from the download list. */
	public static int getUnreadCount(Context context) {
		return count(context, "control == '3' AND (read is null OR read == 0) AND " + VIDEO_FILTER, null);
	}

	/** Rows received from or sent to the device uuid. */
	public static int getCount(Context context, String uuid) {
		return count(context, "uuid == ?", new String[] { String.valueOf(uuid) });
	}

	public static int countById(Context context, long id) {
		return count(context, "_id == ?", new String[] { String.valueOf(id) });
	}

	/** Rows of video itemId in channel groupId. */
	public static int countByKey(Context context, long groupId, long itemId) {
		return count(context, "channel_vid == ? AND playlink_id == ?",
				new String[] { String.valueOf(groupId), String.valueOf(itemId) });
	}

	public static int countTasksById(Context context, long videoId) {
		return count(context, "playlink_id == ?", new String[] { String.valueOf(videoId) });
	}

	/** Rows of episode index of channel channelId; an episode's row keeps its index as title. */
	public static int countTasks(Context context, long channelId, int index) {
		return count(context, "channel_vid == ? AND video_title == ?",
				new String[] { String.valueOf(channelId), String.valueOf(index) });
	}

	// ---- one row's state, -1 when there is none

	public static int stateOf(Context context, long groupId, long itemId) {
		return control(context, "channel_vid == ? AND playlink_id == ?",
				new String[] { String.valueOf(groupId), String.valueOf(itemId) });
	}

	public static int getDownloadState(Context context, long channelId, long videoId) {
		return stateOf(context, channelId, videoId);
	}

	public static int getDownloadStatus(Context context, long channelId, long videoId) {
		return stateOf(context, channelId, videoId);
	}

	public static int getStatus(Context context, long channelId, int index) {
		return control(context, "channel_vid == ? AND video_title == ?",
				new String[] { String.valueOf(channelId), String.valueOf(index) });
	}

	/** State of video episodeId of the channel whose image is imageUrl. */
	public static int getTaskStatus(Context context, String imageUrl, long episodeId) {
		return control(context, "channel_imgurl == ? AND playlink_id == ?",
				new String[] { String.valueOf(imageUrl), String.valueOf(episodeId) });
	}

	// ---- whether a video has a row

	public static boolean isDownloaded(Context context, String imageUrl, long episodeId) {
		return getTaskStatus(context, imageUrl, episodeId) != -1;
	}

	public static boolean isDownloaded(Context context, long channelId, long videoId) {
		return stateOf(context, channelId, videoId) != -1;
	}

	public static boolean isEpisodeDownloaded(Context context, long videoId) {
		return countTasksById(context, videoId) > 0;
	}

	public static boolean isDownloadedById(Context context, long videoId) {
		return isEpisodeDownloaded(context, videoId);
	}

	public static boolean isVideoDownloaded(Context context, long videoId) {
		return isEpisodeDownloaded(context, videoId);
	}

	// ---- changes

	/** Writes control to row id and lets the service and the screens know. */
	public static int setControl(Context context, long id, int control) {
		int count = DownloadHelper.updateControl(context, id, control);
		notifyChange(context, id, control);
		return count;
	}

	public static int updateStatus(Context context, long id, int control) {
		return setControl(context, id, control);
	}

	/**
	 * Removes the rows of video videoId of channel channelId, through DownloadController so a
	 * running transfer stops and the file goes too. Returns the number of rows removed.
	 */
	public static int delete(Context context, long channelId, long videoId) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" },
					"channel_vid == ? AND playlink_id == ?",
					new String[] { String.valueOf(channelId), String.valueOf(videoId) }, null);
			while (cursor != null && cursor.moveToNext()) {
				DownloadController.deleteTask(context, cursor.getLong(0));
				count++;
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/** The service reports a row whose state changed without a running task. */
	public static void sendAction(Context context, long id, int control) {
		setControl(context, id, control);
	}

	/** Pauses every waiting and running row; manual tells a user's pause from an automatic one. */
	public static void pauseDownloads(Context context, boolean manual) {
		DownloadHelper.pauseAll(context, manual);
		notifyChange(context, -1, 2);
	}

	public static void sendStop(Context context, boolean manual) {
		pauseDownloads(context, manual);
	}

	/** Requeues the rows that were paused automatically, as on a network coming back. */
	public static int resumeDownloads(Context context) {
		int count = DownloadHelper.restoreLastControl(context);
		notifyChange(context, -1, 0);
		return count;
	}

	public static void reportPause(Context context, long id, String apkEvent, String videoEvent) {
		DownloadHelper.umengAPPVideoStatistic(context, id, apkEvent, videoEvent);
	}

	public static void reportEvent(Context context, long id, String apkEvent, String videoEvent) {
		DownloadHelper.umengAPPVideoStatistic(context, id, apkEvent, videoEvent);
	}

	static void notifyChange(Context context, long id, int control) {
		try {
			context.getContentResolver().notifyChange(CONTENT_URI, null);
			Intent intent = new Intent(ACTION_NOTIFY);
			intent.putExtra("_id", (int) id);
			intent.putExtra("control", control);
			context.sendBroadcast(intent);
			context.startService(new Intent(context, DownloadService.class));
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}

	private static int count(Context context, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" }, selection, args, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static int control(Context context, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "control" }, selection, args, "_id");
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}
}
