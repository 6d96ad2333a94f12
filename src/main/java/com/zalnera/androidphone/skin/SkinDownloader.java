/*
 * Process-wide singleton that fetches skin packages into a private skin folder and reads their
 * records back from the download database. loadSkinInfos, throttled to once per hour, starts a
 * SkinInfoLoader thread, which posts SkinDownloadTask runnables that call download for each item.
 * download skips expired, finished or in-progress URLs by querying the database through
 * getDownloadedSkins and getDownloadingSkins. It then hands a DownloadInfo to DownloadManager.
 */
package com.zalnera.androidphone.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SkinDownloader {
	
	private static SkinDownloader instance;
	private final String skinDir;
	private long lastLoadTime = 0;
	boolean loading = false;
	Context context;

	@SuppressLint("SdCardPath")
	private SkinDownloader(Context context) {
		
		// The folder sits under the app's private data path. A mkdirs failure is logged and
		// construction continues.
		skinDir = "/data/data/" + context.getPackageName() + "/skin";
		File file = new File(skinDir);
		try {
			if (!file.exists() || !file.isDirectory()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			LogUtils.error("jdoe mkdir error " + e, e);
		}
		// Only the application context is kept, so the singleton does not hold on to an Activity.
		// The first caller's context fixes skinDir for the life of the process.
		this.context = context.getApplicationContext();
	}

	public static SkinDownloader getInstance(Context context) {
		if (instance == null) {
			synchronized (SkinDownloader.class) {
				if (instance == null) {
					instance = new SkinDownloader(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Runs sql against the download table, sorted by app_install descending, and builds SkinInfo
	 * entries. A row is skipped when its etag is empty, when either time fails to parse to a
	 * non-negative number (-1 is the fallback), when its file path is empty, missing, unreadable
	 * or a directory, or, if isAll is false, when app_installsuc is already past. It returns null
	 * if the cursor is null or any exception occurs.
	 */
	private ArrayList<SkinInfo> querySkinInfos(boolean isAll, String sql) {
		ArrayList<SkinInfo> result = null;
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, sql, null, "app_install desc");
			if (cursor == null) {
				return result;
			}
			result = new ArrayList<SkinInfo>();
			while (cursor.moveToNext()) {
				String etag = cursor.getString(cursor.getColumnIndex("etag"));
				if (etag == null || TextUtils.isEmpty(etag)) {
					continue;
				}
				SkinInfo info = new SkinInfo();
				info.installTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndex("app_install")), -1);
				info.installSucTime = ParseUtil.parseLong(cursor.getString(cursor.getColumnIndex("app_installsuc")), -1);
				if (info.installTime < 0 || info.installSucTime < 0) {
					continue;
				}
				if (!isAll && info.installSucTime < System.currentTimeMillis()) {
					continue;
				}
				info.hint = cursor.getString(cursor.getColumnIndex("hint"));
				info.uri = cursor.getString(cursor.getColumnIndex("uri"));
				info.filePath = cursor.getString(cursor.getColumnIndex("_data"));
				if (!TextUtils.isEmpty(info.filePath)) {
					File file = new File(info.filePath);
					if (!file.exists() || !file.canRead() || file.isDirectory()) {
						continue;
					}
					result.add(info);
				}
			}
		} catch (Exception e) {
			LogUtils.error("jdoe get skin infos error " + e, e);
			result = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Starts a download only when url is non-empty, offline is not in the past, and neither
	 * finished nor in-progress records list this url. The file name is the text after the last
	 * slash; for example, cdn/skins/blue.apk gives blue.apk.
	 */
	final void download(String url, long preonline, long offline) {
		if (!TextUtils.isEmpty(url) && offline >= System.currentTimeMillis()) {
			if (!isDownloaded(url) && !isDownloading(url)) {
				LogUtils.error("jdoe skin download ," + "start  download skin :" + url);
				String fileName = "";
				if (!TextUtils.isEmpty(url)) {
					fileName = url.substring(url.lastIndexOf("/") + 1);
				}
				// A url ending in /.. gives the name "..", whose canonical parent is not the skin
				// folder, so it is rejected here.
				if (!isInSkinDir(new File(skinDir, fileName))) {
					LogUtils.error("jdoe skin download ," + "invalid skin file name :" + url);
					return;
				}

				// Both skin queries match on the mime type set here. preonline and offline go into
				// the install fields as decimal strings.
				DownloadInfo info = new DownloadInfo();
				info.mFileName = skinDir + "/" + fileName;
				info.mMimeType = "apk/skin";
				info.mHint = fileName;
				info.tjInstall = "" + preonline;
				info.tjInstallsuc = "" + offline;
				info.mUri = url;
				DownloadManager manager = DownloadManager.getInstance(context);
				SkinDownloadListener listener = new SkinDownloadListener(this, fileName, manager);
				manager.addTask(info, listener);
			} else {
				LogUtils.error("jdoe skin download ," + "skin is downloading or downloaded :" + url);
			}
		}
	}

	/**
	 * Compares canonical paths, so symlinks and relative segments are resolved before the parent
	 * check. An IOException counts as outside the folder.
	 */
	private boolean isInSkinDir(File file) {
		try {
			File dir = new File(skinDir).getCanonicalFile();
			return dir.equals(file.getCanonicalFile().getParentFile());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Searches all finished records, expired ones included. It returns the file-exists result of
	 * the first record whose uri matches.
	 */
	private boolean isDownloaded(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return false;
		}
		ArrayList<SkinInfo> downloaded = getDownloadedSkins(true);
		if (downloaded == null || downloaded.isEmpty()) {
			return false;
		}
		for (SkinInfo skinInfo : downloaded) {
			if (uri.equals(skinInfo.uri)) {
				return new File(skinInfo.filePath).exists();
			}
		}
		return false;
	}

	/**
	 * The query reuses querySkinInfos, so a record counts as downloading only if it passes the
	 * same etag, time and file checks.
	 */
	private boolean isDownloading(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return false;
		}
		ArrayList<SkinInfo> downloading = getDownloadingSkins();
		if (downloading == null || downloading.isEmpty()) {
			return false;
		}
		for (SkinInfo skinInfo : downloading) {
			if (uri.equals(skinInfo.uri)) {
				return true;
			}
		}
		return false;
	}

	public String getSkinDir() {
		return skinDir;
	}

	/** get the downloaded skins */
	public ArrayList<SkinInfo> getDownloadedSkins(boolean isAll) {
		// Matches the skin mime type with control equal to 3. Without isAll, the SQL also keeps
		// only rows whose app_installsuc, cast to an integer, is later than now, and
		// querySkinInfos repeats that check in Java.
		StringBuilder builder = new StringBuilder();
		builder.append("mimetype").append(" like '").append("apk/skin").append("'");
		builder.append(" and ");
		builder.append("control").append(" = ").append(3);
		if (!isAll) {
			builder.append(" and cast(").append("app_installsuc").append(" as integer) > ");
			builder.append(System.currentTimeMillis());
		}
		LogUtils.info("jdoe getDownloadedSkins sql is = > " + builder.toString());
		return querySkinInfos(isAll, builder.toString());
	}

	/** get the downloading skins */
	public ArrayList<SkinInfo> getDownloadingSkins() {
		// Selects skin rows whose control value is neither 3 nor 4. Expired rows are kept because
		// isAll is passed as true.
		StringBuilder builder = new StringBuilder();
		builder.append("mimetype").append(" like '").append("apk/skin").append("'");
		builder.append(" and ");
		builder.append("control");
		builder.append(" not in ");
		builder.append(" (").append(3);
		builder.append(", ").append(4).append(")");
		LogUtils.info("jdoe getDownloadingSkins sql is = > " + builder.toString());
		return querySkinInfos(true, builder.toString());
	}

	/** load skin infos , download skin; interval 1 hour  */
	public void loadSkinInfos() {
		// Returns at once while a loader thread runs; SkinInfoLoader clears loading when it ends.
		if (loading) {
			return;
		}
		// lastLoadTime starts at 0, so the first call passes. For example, a call 30 minutes after
		// the last load is logged and ignored, while a call 61 minutes after it starts a new
		// thread.
		long intervalTime = System.currentTimeMillis() - lastLoadTime;
		if (intervalTime < DateUtils.HOUR_IN_MILLIS) {
			LogUtils.error("jdoe skin download , Your operating frequency is too fast :" + intervalTime);
		} else {
			LogUtils.error("jdoe skin download , start loading skin info...");
			loading = true;
			lastLoadTime = System.currentTimeMillis();
			Thread thread = new Thread(new SkinInfoLoader(this));
			thread.start();
		}
	}
	
}
