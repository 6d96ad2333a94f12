/*
 * Creates, upgrades and drops the sport_live_reserve table, whose rows hold a vid, title, timing
 * fields, an icon URL, sale times, prices and a bought flag. Statements run through
 * PptvDatabaseHelper.execSql, and createTable and dropTable log a failure instead of throwing it.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zalnera.android.util.LogUtils;

public class SportLiveReserveTable {

	private static String vidColumn = "vid";
	private static String titleColumn = "title";
	private static String updateTimeColumn = "update_time";
	private static String isReadColumn = "is_read";
	/** 比赛开始时间 */
	private static String startTimeColumn = "start_time";
	/**比赛结束时间*/
	private static String endTimeColumn = "end_time";
	/**图片地址*/
	private static String iconUrlColumn = "icon_url";
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}
	
	/**
	 * Below 620 the whole table is created and the floor raised to 620; below 622 the icon_url
	 * column is then added by ALTER.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 620) {
			createTable(db);
			oldVersion = 620;
		}
		
		if (oldVersion < 622) {// 升级 添加比赛封面
			PptvDatabaseHelper.execSql(db, "ALTER TABLE sport_live_reserve ADD COLUMN " + iconUrlColumn + " TEXT");
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS sport_live_reserve");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Create table for the sport live reserve
	 */
	private static void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS leaves an existing table as it is; an insert that omits is_bought gets the
		// text '2'.
		String sql = "CREATE TABLE IF NOT EXISTS sport_live_reserve"
				+ "("
				+ BaseColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ vidColumn
				+ " TEXT, "
				+ titleColumn
				+ " TEXT, "
				+ updateTimeColumn
				+ " INTEGER, "
				+ isReadColumn
				+ " INTEGER, "
				+ startTimeColumn
				+ " TEXT, "
				+ endTimeColumn
				+ " TEXT, "
				+ iconUrlColumn
				+ " TEXT,"
				+ "buy_start_time TEXT," + "buy_end_time TEXT,"
				+ "section_id TEXT," + "price FLOAT,"
				+ "price_vip FLOAT," + "is_bought"
				+ " TEXT DEFAULT '2');";
		try {
			PptvDatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
