package com.zalnera.androidpad.ui.download.app;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.io.File;

/**
 * App (APK) downloads: finding an app's download row, queueing a new one, and installing or
 * opening a finished one. The "from" argument tells where the action came from: "1" the row's
 * notification, which is then removed, "2" a screen.
 */
public class DownloadAppActions {

	public static final String MIME_APK = "application/vnd.android.package-archive";

	// ---- finding an app's row

	/** The row of app id (its sid). */
	public static DownloadInfo getDownloadInfo(Context context, String appId) {
		return find(context, "app_sid == ? AND mimetype == ?", appId);
	}

	/** The row downloading from url. */
	public static DownloadInfo findTask(Context context, String url) {
		return find(context, "uri == ? AND mimetype == ?", url);
	}

	/** The row of an app named key or downloading from key. */
	public static DownloadInfo findDownload(Context context, String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		return query(context, "(title == ? OR uri == ?) AND mimetype == ?", key, key, MIME_APK);
	}

	public static DownloadInfo findByPackage(Context context, String packageName) {
		return find(context, "app_package == ? AND mimetype == ?", packageName);
	}

	public static DownloadInfo findDownloadInfo(Context context, String packageName) {
		return findByPackage(context, packageName);
	}

	private static DownloadInfo find(Context context, String selection, String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		return query(context, selection, value, MIME_APK);
	}

	/** The newest row that selection matches, or null. */
	private static DownloadInfo query(Context context, String selection, String... args) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, args, "_id DESC");
			return cursor != null && cursor.moveToFirst() ? DownloadInfo.fromCursor(cursor) : null;
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static DownloadInfo findById(Context context, int id) {
		return find(context, "_id == ? AND mimetype == ?", String.valueOf(id));
	}

	// ---- queueing

	/**
	 * Queues the app's APK unless a row for it exists already. The file is named after the app
	 * in the download folder. Returns the new row's id, or -1 when nothing was queued.
	 */
	public static long addDownload(Context context, AppDetail app) {
		return add(context, app, app.getIconUrl());
	}

	private static long add(Context context, AppDetail app, String iconUrl) {
		String url = TextUtils.isEmpty(app.getDownloadUrl()) ? app.getUrl() : app.getDownloadUrl();
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		if (findTask(context, url) != null) {
			Toast.makeText(context, R.string.apk_already_exits, Toast.LENGTH_SHORT).show();
			return -1;
		}
		String name = TextUtils.isEmpty(app.getName()) ? String.valueOf(app.getId()) : app.getName();
		String hint = name.replaceAll("[\\\\/:*?\"<>|]", "_") + ".apk";
		ContentValues values = new ContentValues();
		values.put("uri", url);
		values.put("title", name);
		values.put("hint", hint);
		values.put("_data", DownloadManager.getInstance(context).getDownloadPath() + File.separator + hint);
		values.put("mimetype", MIME_APK);
		values.put("channel_type", TextUtils.isEmpty(app.type) ? "app" : app.type);
		values.put("app_sid", app.getId());
		values.put("app_package", app.getPackageName());
		values.put("app_icon", iconUrl);
		return queue(context, values);
	}

	/** Inserts the new row, not started yet, and announces it. Returns its id, or -1. */
	private static long queue(Context context, ContentValues values) {
		values.put("control", 0);
		values.put("last_control", 0);
		values.put("current_bytes", 0);
		values.put("total_bytes", 0);
		values.put("lastmod", System.currentTimeMillis());
		long id = DownloadDatabaseHelper.getInstance(context).insert(values);
		if (id >= 0) {
			DownloadCountHelper.setControl(context, id, 0);
			Toast.makeText(context, R.string.download_added, Toast.LENGTH_SHORT).show();
		}
		return id;
	}

	public static long startDownload(Context context, AppDetail app) {
		return addDownload(context, app);
	}

	/**
	 * Queues a pushed file (its url, title and file name) in the download folder unless a row
	 * for its url exists already. The row's type follows the file's extension. Returns the new
	 * row's id, or -1 when nothing was queued.
	 */
	public static long startDownload(Context context, com.zalnera.android.data.model.DownloadInfo file) {
		String url = file.getUrl();
		if (TextUtils.isEmpty(url)) {
			return -1;
		}
		if (query(context, "uri == ?", url) != null) {
			Toast.makeText(context, R.string.apk_already_exits, Toast.LENGTH_SHORT).show();
			return -1;
		}
		String title = TextUtils.isEmpty(file.getTitle()) ? file.getName() : file.getTitle();
		String hint = TextUtils.isEmpty(file.getFileName()) ? Uri.parse(url).getLastPathSegment() : file.getFileName();
		hint = String.valueOf(hint).replaceAll("[\\\\/:*?\"<>|]", "_");
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (!TextUtils.isEmpty(extension) && !hint.endsWith("." + extension)) {
			hint = hint + "." + extension;
		}
		ContentValues values = new ContentValues();
		values.put("uri", url);
		values.put("title", TextUtils.isEmpty(title) ? hint : title);
		values.put("hint", hint);
		values.put("_data", DownloadManager.getInstance(context).getDownloadPath() + File.separator + hint);
		values.put("mimetype", "apk".equalsIgnoreCase(extension) ? MIME_APK : mimeType);
		return queue(context, values);
	}

	/** As startDownload, with the icon the list showed for the app. */
	public static long startDownload(Context context, AppDetail app, String iconUrl) {
		return add(context, app, TextUtils.isEmpty(iconUrl) ? app.getIconUrl() : iconUrl);
	}

	// ---- finished APKs

	/** True when the app the row downloaded is installed on the device. */
	public static boolean isInstalled(Context context, int id) {
		DownloadInfo info = findById(context, id);
		return info != null && isInstalled(context, packageOf(context, info));
	}

	/** packageOrFile is a package name, or the path of an APK whose package is looked up. */
	public static boolean isInstalled(Context context, String packageOrFile) {
		if (TextUtils.isEmpty(packageOrFile)) {
			return false;
		}
		String packageName = packageOrFile;
		if (packageOrFile.endsWith(".apk") || packageOrFile.startsWith(File.separator)) {
			PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(packageOrFile, 0);
			if (archive == null) {
				return false;
			}
			packageName = archive.packageName;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the installed app of row id, or installs it when it is not installed yet. */
	public static void open(Context context, int id, String from) {
		DownloadInfo info = findById(context, id);
		if (info == null) {
			return;
		}
		cancelNotification(context, id, from);
		String packageName = packageOf(context, info);
		if (isInstalled(context, packageName)) {
			launch(context, info, packageName, from);
		} else {
			install(context, info, from);
		}
	}

	public static void openDownload(Context context, int id, String from) {
		open(context, id, from);
	}

	public static void openApp(Context context, int id, String from) {
		open(context, id, from);
	}

	public static void updateDownload(Context context, int id, String from) {
		open(context, id, from);
	}

	/** Hands the finished APK of row id to the package installer. */
	public static void install(Context context, int id, String from) {
		DownloadInfo info = findById(context, id);
		if (info != null) {
			cancelNotification(context, id, from);
			install(context, info, from);
		}
	}

	public static void installApp(Context context, int id, String from) {
		install(context, id, from);
	}

	private static void install(Context context, DownloadInfo info, String from) {
		if (TextUtils.isEmpty(info.filePath) || !new File(info.filePath).exists()) {
			Toast.makeText(context, R.string.download_file_moved, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(info.filePath)), MIME_APK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}

	private static void launch(Context context, DownloadInfo info, String packageName, String from) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static void cancelNotification(Context context, int id, String from) {
		if ("1".equals(from)) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null) {
				manager.cancel(id);
			}
		}
	}

	/** The row's package, or the package inside its APK when the row names none. */
	private static String packageOf(Context context, DownloadInfo info) {
		if (!TextUtils.isEmpty(info.packageName)) {
			return info.packageName;
		}
		if (!TextUtils.isEmpty(info.filePath)) {
			PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(info.filePath, 0);
			if (archive != null) {
				return archive.packageName;
			}
		}
		return null;
	}
}
