/*
 * Supplies a device identifier: the telephony device id when present, otherwise a UUID kept in the
 * one-column uuid table and generated and stored on first need. getUUID() picks the source,
 * getUUID(String) reads or creates the stored value, and save inserts it through the shared
 * PptvDatabaseHelper.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;

import java.util.UUID;

public class UUIDDatabaseHelper {

	private static final String TABLE_NAME = "uuid";
	private static final String COLUMN_UUID = "uuid";

	private Context context;

	private PptvDatabaseHelper mDbHelper;

	private UUIDDatabaseHelper(Context context) {
		mDbHelper = PptvDatabaseHelper.getInstance(context);
		this.context = context;
	}

	/**
	 * Builds a new helper on every call, so callers share only the PptvDatabaseHelper and the
	 * table.
	 */
	public synchronized static UUIDDatabaseHelper getInstance(Context context) {
		return new UUIDDatabaseHelper(context.getApplicationContext());
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static void createTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
					+ BaseColumns._ID + " integer primary key autoincrement, " + COLUMN_UUID + " TEXT);");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * 获取UUID，优先用IMEI（渠道2030不用IMEI），没有IMEI才用数据库中保存的或随机生成的UUID
	 */
	public String getUUID() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// For release channel 2030 the device id is dropped and only the stored or generated UUID
		// is used; otherwise a non-empty device id is returned as it is.
		if("2030".equalsIgnoreCase(DataService.getReleaseChannel())){
			imei = getUUID(null);
		} else {
			imei = getUUID(imei);
		}
		return imei;
	}
	
	/**
	 * A non-empty defaultValue comes back without touching the database. Otherwise the first row
	 * the cursor yields supplies the value, and a failed read is logged and falls through to
	 * generation.
	 */
	public String getUUID(String defaultValue) {
		// 从数据库读取，没有则随机生成并保存
		if (TextUtils.isEmpty(defaultValue)) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = mDbHelper.getWritableDatabase();
				cursor = db.rawQuery("select " + COLUMN_UUID + " from " + TABLE_NAME, null);
				if (cursor.moveToFirst()) {
					defaultValue = cursor.getString(0);
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// Reached when the table is empty, its first value is empty or the read failed; saving
			// the new UUID lets later calls read it back.
			if (TextUtils.isEmpty(defaultValue)) {
				defaultValue = UUID.randomUUID().toString();
				LogUtils.error("uuid: " + defaultValue);
				save(defaultValue);
			}
		}

		return defaultValue;
	}

	/**
	 * 保存到数据库中
	 */
	public synchronized void save(String uuid) {
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(COLUMN_UUID, uuid);
			// Each call adds a new row rather than replacing one, and getUUID reads only the first
			// row returned.
			db.insert(TABLE_NAME, COLUMN_UUID, values);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

}
