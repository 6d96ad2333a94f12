/*
 * Defines the cloud_tip_reserve table and migrates it across database versions through static
 * hooks that PptvDatabaseHelper runs when it creates, upgrades or resets the shared database. The
 * column names live in static strings, so the CREATE statement and the ALTER statements use the
 * same spelling.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class CloudTipDatabaseHelper {
	/**
	 * 基础版本 628
	 * 升级版本 629
	 */
	private static String actId = "cloud_tip_actid";
	private static String date = "cloud_tip_date";
	private static String dlnaTipIsView = "dlna_tip_isview";
	private static String msg = "msg";
	private static String ctype = "ctype";
	private static String clink = "clink";
	private static String times = "times";
	private static String showImg = "showimg";

	private static String img = "img";
	private static String icon = "icon";
	private static String show = "show";


	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * A database older than 628 gets the table created with its full column set, and oldVersion is
	 * then treated as 628 so that the 629 step still runs. execSql logs and swallows each failing
	 * statement, so an ALTER for a column that already exists does not stop the ones after it.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion < 628){
			createTable(db);
			oldVersion = 628;
		}
        // Each column gets its own ALTER because SQLite adds only one column per statement; the
        // names and types here must match those in createTable.
        if (oldVersion < 629) {
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + msg + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + ctype + " INTEGER");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + clink + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + times + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + showImg + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + show + " INTEGER");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + img + " TEXT");
            PptvDatabaseHelper.execSql(db, "ALTER TABLE cloud_tip_reserve ADD COLUMN " + icon + " TEXT");
        }
    }


	 /**
	  * Errors are logged here, and PptvDatabaseHelper calls this before it recreates all tables.
	  */
	 public static void dropTable(SQLiteDatabase db){
     	 try {
     	       PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cloud_tip_reserve");
     		}catch (Exception e) {
     			LogUtils.error(e.toString());
     		}
	 }

	/**
	 * The last column has no trailing comma and the closing parenthesis is appended separately, so
	 * a new column goes before the last entry with its own comma.
	 */
	private static void createTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS cloud_tip_reserve(");

		sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sql.append(actId).append(" TEXT, ");
		sql.append(msg).append(" TEXT, ");
		sql.append(ctype).append(" INTEGER, ");
		sql.append(clink).append(" TEXT, ");
		sql.append(times).append(" TEXT, ");
		sql.append(showImg).append(" TEXT, ");
        sql.append(show).append(" INTEGER, ");
        sql.append(img).append(" TEXT, ");
        sql.append(icon).append(" TEXT, ");
        sql.append(date).append(" TEXT, ");
		sql.append(dlnaTipIsView).append(" TEXT");

		sql.append(");");

        try {
            PptvDatabaseHelper.execSql(db, sql.toString());
        }catch (Exception e){
            LogUtils.error(e.toString());
        }
	}
}
