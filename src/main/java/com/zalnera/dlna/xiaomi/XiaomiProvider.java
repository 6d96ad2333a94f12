/*
 * Read-only provider that answers queries on the "speed" path of its authority with a one-row
 * cursor holding the current download task's speed; PPTVXiaomi.getTaskStatus reads this value.
 * Insert, update, delete and getType change nothing and return null or 0. A query on any other URI
 * throws IllegalArgumentException.
 */
package com.zalnera.dlna.xiaomi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidtv.ui.download.DownloadTaskManager;

public final class XiaomiProvider extends ContentProvider {

	private static final String AUTHORITIES = "com.zalnera.androidtv.xiaomi";

	private static final int SPEED = 1;

	private static UriMatcher sURIMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		sURIMatcher.addURI(AUTHORITIES, "speed", SPEED);
	}

	/**
	 * 把任务的下载速度包装成单行游标
	 * 
	 * @param p 下载任务，为 null 时返回 null
	 */
	private Cursor cursorFilter(DownloadTask p) {

		// The speed is stored as a string, and the reader parses it back to a long. When there is
		// no current task the method returns null rather than an empty cursor, and the query
		// passes that null on to its caller.
		MatrixCursor matrixCursor = null;
		if (p != null) {
			matrixCursor = new MatrixCursor(new String[] { "download_speed" });
			matrixCursor.addRow(new String[] { p.speed + "" });
		}

		return matrixCursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
		}
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		switch (sURIMatcher.match(uri)) {
		case SPEED:
			return cursorFilter(DownloadTaskManager.getCurrentTask(getContext()));

		}

		throw new IllegalArgumentException("Unknown URI: " + uri);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
