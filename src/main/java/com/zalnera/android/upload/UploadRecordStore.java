/*
 * Persists upload requests in the SQLite table uploads through a shared database helper, with
 * saveUploadInfo keeping one row per file path. Each row holds the request as JSON in
 * upload_file_info beside separate path, id, status and timestamp columns. Reads rebuild the
 * request from the JSON, then take status and last-modify time from their columns. Rows are
 * matched by an SQL literal built from the path, and the pending queue is the first row without
 * cancel bits that is not COMPLETED.
 */
package com.zalnera.android.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.upload.UploadRequest.UPLOAD_STATUS;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.util.ArrayList;

public class UploadRecordStore{
	
	private PptvDatabaseHelper dbHelper = null;
	
	private static UploadRecordStore instance = null;

	private UploadRecordStore(Context context) {
		dbHelper = PptvDatabaseHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * Double-checked lazy creation. The first caller's application context is used, and later
	 * contexts are ignored.
	 */
	public static UploadRecordStore getInstance(Context context) {
		if (instance == null) {
			synchronized (UploadRecordStore.class) {
				if (instance == null) {
					instance = new UploadRecordStore(context);
				}
			}
		}
		return instance;
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				LogUtils.error("xiaoming upload databases closeCursor -> " + e);
			}
		}
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Creates the table for upgrades from 635 or lower. CREATE TABLE IF NOT EXISTS leaves an
		// existing table untouched.
		if (oldVersion <= 635) {
			onCreate(db);
		}
	}
	
	/**
	 * Returns the first matching row as a request. Returns null for an empty selection, no row,
	 * unreadable JSON or a query error, and the cursor is closed in every case.
	 */
	private UploadRequest queryOne(String selection,String sortOrder) {
		if (dbHelper == null || TextUtils.isEmpty(selection)) {
			return null;
		}
		UploadRequest uploadRequest = null;
		Cursor cursor = null;
		try {
			cursor = dbHelper.query3("uploads",
					null, selection,
					null, TextUtils.isEmpty(sortOrder) ? null : sortOrder);
			if (cursor == null) {
				return null;
			}
			if (cursor.moveToNext()) {
				String json = cursor.getString(cursor
						.getColumnIndexOrThrow("upload_file_info"));
				uploadRequest = UploadRequest.fromJson(json);
				if (uploadRequest == null) {
					return null;
				}
				// These column values override the ones parsed from the JSON, so the status column
				// decides the stored status.
				uploadRequest.setUploadStatus(cursor.getInt(cursor
						.getColumnIndexOrThrow("upload_status")));
				uploadRequest
						.setLastModifyTime(cursor.getLong(cursor
								.getColumnIndexOrThrow("upload_file_last_modify_time")));
			}
		} catch (Exception e) {
			LogUtils.error("xiaoming upload databases getAllUploadInfoByStatus -> "
					+ e);
			uploadRequest = null;
		} finally {
			closeCursor(cursor);
		}
		return uploadRequest;
	}
	
    private String buildFilePathCondition(String filePath) {
		// Exact, case-sensitive comparison of the whole path.
		StringBuilder condition = new StringBuilder();
		// single quotes are doubled so the path stays inside the SQL literal
		condition.append("upload_file_path").append(" = '")
				.append(filePath.replace("'", "''")).append("'");
		return condition.toString();

	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS uploads");
		} catch (Exception e) {
			LogUtils.error("xiaoming upload databases dropTable -> " + e);
		}
	}

	/**
	 * The table has no key or unique constraint, so one row per path relies on saveUploadInfo
	 * checking for an existing row first.
	 */
	private static void createTable(SQLiteDatabase db) {
		final StringBuilder sql = new StringBuilder();

		sql.append("CREATE TABLE IF NOT EXISTS ").append("uploads")
				.append("(");

		sql.append("upload_id").append(" varchar(256)").append(",");

		sql.append("upload_file_path").append(" varchar(512)")
				.append(",");
		sql.append("upload_file_info").append(" text").append(",");
		sql.append("upload_file_last_modify_time").append(" integer")
				.append(",");
		sql.append("upload_insert_time").append(" integer").append(",");
		sql.append("upload_status").append(" integer");
		sql.append(");");
		try {
			PptvDatabaseHelper.execSql(db, sql.toString());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Returns -1 for an empty path, a missing helper or a failed delete; otherwise returns the
	 * result of delete2.
	 */
	public int deleteUploadRecord(String filePath) {
		if (TextUtils.isEmpty(filePath) || dbHelper == null) {
			return -1;
		}
		String condition = buildFilePathCondition(filePath);
		int row = -1;
		try {
			row = dbHelper
					.delete2("uploads", condition, null);
		} catch (Exception e) {
			LogUtils.error("xiaoming deleteUploadRecord error : " + e);
		}
		return row;
	}

	/**
	 * Updates the row for the request's path when one exists, otherwise inserts a new row.
	 * upload_insert_time is set only on insert, so an update keeps the first value. Returns -1 on
	 * null input or failure.
	 */
	public long saveUploadInfo(UploadRequest request) {
		if (request == null || dbHelper == null) {
			return -1;
		}

		UploadRequest localUploadRequest = getUploadRequest(
				request.getFilePath(), null);
		ContentValues contentValues = new ContentValues();
		contentValues.put("upload_id", request.getUploadId());
		contentValues.put("upload_file_last_modify_time",
				request.getLastModifyTime());
		contentValues.put("upload_file_path", request.getFilePath());
		contentValues.put("upload_status", request.getUploadStatus());

		contentValues.put("upload_file_info", request.toJson());
		long row = -1;
		try {

			if (localUploadRequest != null) {
				String condition = buildFilePathCondition(request
						.getFilePath());

				row = dbHelper.update2("uploads",
						contentValues, condition, null);
			} else {
				contentValues.put("upload_insert_time",
						System.currentTimeMillis());
				row = dbHelper.insert2("uploads",
						contentValues);
			}
		} catch (Exception e) {
			LogUtils.error("xiaoming upload databases saveUploadInfo -> " + e);
		}

		return row;

	}

	public UploadRequest getUploadRequest(String filePath, String sortOrder) {
		return TextUtils.isEmpty(filePath) ? null : queryOne(buildFilePathCondition(filePath), sortOrder);
	}

	/**
	 * Selects the first row with status below CANCEL (0xff0000) and not COMPLETED (255).
	 * ERROR-flagged rows such as 65522 still qualify, but cancel-flagged rows do not. Listed paths
	 * are excluded by a NOT IN clause whose leading 'empty' literal lets each path be appended
	 * after a comma.
	 */
	public UploadRequest queryPendingRequest(ArrayList<String> pailPathList,
			String sortOrder) {
		StringBuilder selectCondition = new StringBuilder();
		selectCondition.append("upload_status").append("<").append(UPLOAD_STATUS.CANCEL.intValue());
		selectCondition.append(" and ").append("upload_status").append("!=").append(UPLOAD_STATUS.COMPLETED.intValue());
		if (pailPathList != null && !pailPathList.isEmpty()) {
			selectCondition.append(" and ").append("upload_file_path").append(" not in ('empty' ");
			for (String string : pailPathList) {
				selectCondition.append(",").append("'").append(string.replace("'", "''")).append("'");
			}
			selectCondition.append(")");
		}
		return queryOne(selectCondition.toString(), sortOrder);
	}

	/**
	 * Collects paths of unfinished rows and closes the cursor before any file is checked, so
	 * deletes run with no cursor open. Rows whose file no longer exists are then removed, and
	 * per-file errors are ignored.
	 */
	public void deleteRecordsWithMissingFiles() {
		if (dbHelper != null) {
			Cursor cursor = null;
			ArrayList<String> missFiles = new ArrayList<String>();
			try {
				cursor = dbHelper.query3("uploads",
						new String[] { "upload_file_path" },
						"upload_status!=" + UPLOAD_STATUS.COMPLETED.intValue(), null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String filePath = cursor.getString(cursor
								.getColumnIndexOrThrow("upload_file_path"));
						if (!TextUtils.isEmpty(filePath)) {
                            missFiles.add(filePath);
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error("xiaoming upload databases deleteUploadRecordWithFilesNotExist -> "
						+ e);
			} finally {
				closeCursor(cursor);
			}
			if (!missFiles.isEmpty()) {
				for (String file : missFiles) {
					try {
						File f = new File(file);
						if (!f.exists()) {
							deleteUploadRecord(file);
						}
					} catch (Exception e) {

					}
				}
			}
		}
	}

}
