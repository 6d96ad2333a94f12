package com.zalnera.androidpad.ui.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadController;

import java.util.HashSet;

/**
 * The downloads ticked in the edit mode of a download list (finished and unfinished ones kept
 * apart) and their deletion; the pause and resume questions.
 */
public class DownloadUtils {

	private static final HashSet<Long> checkedDownloaded = new HashSet<Long>();
	private static final HashSet<Long> checkedDownloading = new HashSet<Long>();

	public static void confirmPause(Context context, DialogInterface.OnClickListener listener) {
		ask(context, R.string.download_pause_message, listener);
	}

	public static void confirmResume(Context context, DialogInterface.OnClickListener listener) {
		ask(context, R.string.download_resume_message, listener);
	}

	private static void ask(Context context, int message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, listener)
				.setNegativeButton(R.string.cancel, null).show();
	}

	public static synchronized void toggleDownloadedChecked(Context context, long id) {
		if (!checkedDownloaded.remove(id)) {
			checkedDownloaded.add(id);
		}
	}

	public static synchronized void toggleDownloadingChecked(Context context, long id) {
		if (!checkedDownloading.remove(id)) {
			checkedDownloading.add(id);
		}
	}

	/** Deletes every ticked finished download, files too. */
	public static synchronized void deleteCheckedDownloaded(Context context) {
		for (Long id : checkedDownloaded) {
			DownloadController.deleteTask(context, id);
		}
		checkedDownloaded.clear();
	}

	/** Stops and deletes every ticked unfinished download. */
	public static synchronized void deleteCheckedDownloading(Context context) {
		for (Long id : checkedDownloading) {
			DownloadController.deleteTask(context, id);
		}
		checkedDownloading.clear();
	}
}
