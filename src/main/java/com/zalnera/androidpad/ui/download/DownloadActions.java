package com.zalnera.androidpad.ui.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadController;

import java.util.Map;

/**
 * The download screens' questions (delete a finished episode, cancel a running one) and their
 * deletions of several downloads at once.
 */
public class DownloadActions {

	/** "Delete the downloaded episode?"; positive runs listener. */
	public static void showRemoveDialog(Context context, DialogInterface.OnClickListener listener) {
		ask(context, R.string.download_remove_message, listener);
	}

	public static void showCompletedDialog(Context context, DialogInterface.OnClickListener listener) {
		showRemoveDialog(context, listener);
	}

	public static void confirmDelete(Context context, DialogInterface.OnClickListener listener) {
		showRemoveDialog(context, listener);
	}

	/** "Cancel the download of the episode?"; positive runs listener. */
	public static void showCancelDialog(Context context, DialogInterface.OnClickListener listener) {
		ask(context, R.string.download_cancel_message, listener);
	}

	public static void showDownloadDialog(Context context, DialogInterface.OnClickListener listener) {
		showCancelDialog(context, listener);
	}

	/** Offers "pause or resume" (item 0) and "delete" (item 1) for a download. */
	public static void confirmAction(Context context, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(R.string.download_action_title)
				.setItems(new CharSequence[] { context.getString(R.string.download_action_toggle),
						context.getString(R.string.download_action_delete) }, listener)
				.setNegativeButton(R.string.cancel, null).show();
	}

	private static void ask(Context context, int message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(R.string.tipTitle).setMessage(message)
				.setPositiveButton(R.string.confirm, listener)
				.setNegativeButton(R.string.cancel, null).show();
	}

	/** Deletes the downloads of ids, files too, and empties selected. */
	public static void deleteDownloads(Context context, Long[] ids, Map<Long, ?> selected) {
		for (Long id : ids) {
			if (id != null) {
				DownloadController.deleteTask(context, id);
			}
		}
		if (selected != null) {
			selected.clear();
		}
	}

	public static void deleteDownloaded(Context context, Long[] ids, Map<Long, ?> selected) {
		deleteDownloads(context, ids, selected);
	}

	public static void deleteDownloading(Context context, Long[] ids, Map<Long, ?> selected) {
		deleteDownloads(context, ids, selected);
	}

	/**
	 * Deletes the downloads of channel channelId, narrowed to mimeType and channelType where
	 * those are given.
	 */
	public static void deleteChannelDownloads(Context context, long channelId, String mimeType, String channelType) {
		StringBuilder selection = new StringBuilder("channel_vid == ?");
		java.util.ArrayList<String> args = new java.util.ArrayList<String>();
		args.add(String.valueOf(channelId));
		if (mimeType != null) {
			selection.append(" AND mimetype == ?");
			args.add(mimeType);
		}
		if (channelType != null) {
			selection.append(" AND channel_type == ?");
			args.add(channelType);
		}
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id" }, selection.toString(),
					args.toArray(new String[args.size()]), null);
			while (cursor != null && cursor.moveToNext()) {
				DownloadController.deleteTask(context, cursor.getLong(0));
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Opens the download folder in the folder browser, where files can be looked through. */
	public static void showDownloadedManager(Context context) {
		Intent intent = new Intent(context, FileExplorerActivity.class);
		intent.putExtra("root", DownloadManager.getInstance(context).getDownloadPath());
		context.startActivity(intent);
	}

	public static void showDownloadingManager(Context context) {
		showDownloadedManager(context);
	}
}
