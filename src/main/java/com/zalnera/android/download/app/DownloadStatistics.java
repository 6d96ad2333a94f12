package com.zalnera.android.download.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * App downloads (recommended apps, games, updates): starting them, installing and opening what
 * they brought, and their statistics. The "source" of an install or open says where the user
 * asked for it ("1" notification, "2" list, "3" home recommendation, "4" detail recommendation,
 * "5" exit...); an install carries it in the installer name ("package#source"), which
 * DownloadNotification reads back once the app is installed.
 */
public class DownloadStatistics {

	public static final String MIME_APK = "application/vnd.android.package-archive";

	/** The app download of a store sid, finished or not; null when there is none. */
	public static DownloadInfo getDownloadInfo(Context context, String sid) {
		if (context == null || TextUtils.isEmpty(sid)) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, "app_sid=?", new String[] { sid }, "_id DESC");
			if (cursor != null && cursor.moveToFirst()) {
				DownloadInfo info = new DownloadInfo();
				info.buildInfo(cursor);
				return info;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void startDownload(Context context, AppStoreUpdate update) {
		startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(update));
	}

	/** Adds the app's download once the network allows it (DownloadHelper asks on a mobile network). */
	public static void startDownload(Context context, DownloadTaskBuilder builder) {
		DownloadInfo info = builder == null ? null : builder.build();
		if (context == null || info == null) {
			LogUtils.error("app download: no app to download");
			return;
		}
		DownloadHelper.downloadWithCheck(info, context, builder.getListener());
	}

	public static boolean installApp(Context context, long downloadId, String source) {
		return installApp(context, DownloadHelper.getTask(context, (int) downloadId), source);
	}

	/** Opens the system installer on the downloaded package; false when its file is not there. */
	public static boolean installApp(Context context, DownloadInfo info, String source) {
		if (context == null || info == null || TextUtils.isEmpty(info.mFileName)) {
			return false;
		}
		File file = new File(info.mFileName);
		if (!file.isFile()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), MIME_APK);
		intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME,
				TextUtils.isEmpty(source) ? context.getPackageName() : context.getPackageName() + "#" + source);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			LogUtils.error("app install: " + e);
			return false;
		}
		sendStatistics(context, "install_start", source, info.appSid);
		return true;
	}

	public static boolean openApp(Context context, long downloadId, String source) {
		return openApp(context, DownloadHelper.getTask(context, (int) downloadId), source);
	}

	/** Starts the downloaded app; false when it is not installed or has no start screen. */
	public static boolean openApp(Context context, DownloadInfo info, String source) {
		if (context == null || info == null || TextUtils.isEmpty(info.appPackage)) {
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.appPackage);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		sendStatistics(context, "open", source, info.appSid);
		return true;
	}

	/** A finished app download: opens the app when it is installed, else installs it. */
	public static boolean handleDownloaded(Context context, long downloadId, String source) {
		DownloadInfo info = DownloadHelper.getTask(context, (int) downloadId);
		if (info == null) {
			return false;
		}
		if (isAppInstalled(context, info.appPackage)) {
			return openApp(context, info, source);
		}
		return installApp(context, info, source);
	}

	/** One app event ("show", "click", "install"...) from a place (source or list) for store sids. */
	public static void sendStatistics(Context context, String event, String source, String sid) {
		if (context == null || TextUtils.isEmpty(event)) {
			return;
		}
		Map<String, String> values = new HashMap<String, String>();
		values.put("source", source == null ? "" : source);
		values.put("sid", sid == null ? "" : sid);
		MobclickAgent.onEvent(context, "app_" + event, values);
	}
}
