/*
 * Background thread that uploads saved crash files under three platform tags and then clears
 * CrashReporter.uploadThread so a later sendCrashLog can start a new thread.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.File;

final class CrashUploadThread extends Thread
{
	final Context context;
	CrashUploadThread(final Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		// .cr files are uploaded first. The .dmp check below must come before the final upload,
		// because that upload deletes the .dmp files.
		CrashReporter.uploadCrashFiles(context, "aphone_crash",
				DirectoryManager.getAppLogPath(), ".cr");

		// PPTV player log
		try
		{
			File[] pltFiles = CrashReporter.access$2400(context,
					DirectoryManager.getAppLogPath(), ".dmp");
			// Player .log files are sent only when .dmp files exist; outputlog.log is deleted
			// first so it is never uploaded.
			if (pltFiles != null && pltFiles.length > 0)
			{
				File outputLogFile = new File(DirectoryManager.PLAYER_TMP_LOG
						+ "outputlog.log");
				if (outputLogFile != null && outputLogFile.exists())
				{
					outputLogFile.delete();
				}

				CrashReporter.uploadCrashFiles(context, "aphone_player_log",
						DirectoryManager.PLAYER_TMP_LOG, ".log");
			}
		} catch (Exception e)
		{
			LogUtils.error("player log upload " + e);
		}

		CrashReporter.uploadCrashFiles(context, "aphone_sdk_crash",
				DirectoryManager.getAppLogPath(), ".dmp");

		// Reached unless an Error escapes, since uploadCrashFiles catches Exception and the player
		// block has its own catch.
		CrashReporter.uploadThread = null;
	}
}
