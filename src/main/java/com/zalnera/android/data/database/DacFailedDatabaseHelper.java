/*
 * Stores message strings in the Dac_Failed table so they can be listed and removed later, and
 * addFailed checks findFailed first so that each text is stored at most once. Instances wrap the
 * PptvDatabaseHelper singleton, and the static hooks create the table when the shared database is
 * built. Every method logs its exceptions instead of throwing them, falling back to an empty list,
 * null or false.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class DacFailedDatabaseHelper {

    private PptvDatabaseHelper dbHelper;
    private DacFailedDatabaseHelper(Context context) {
        dbHelper = PptvDatabaseHelper.getInstance(context);
    }
    /**
     * Returns a new wrapper on each call, and they all reach the same database through the
     * singleton.
     */
    public static synchronized DacFailedDatabaseHelper getInstance(Context context) {
        return new DacFailedDatabaseHelper(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void dropTable(SQLiteDatabase db){
    	PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS Dac_Failed");
    }

    private static void createTable(SQLiteDatabase db) {
    	 try {
    		 PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS Dac_Failed (id integer primary key, msg varchar)");
    		}catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
    }

    /**
     * Each row is inserted at index 0, so the list comes back in the reverse of the cursor's
     * order. After an error the rows read so far are returned, and the result is never null.
     */
    public ArrayList<DacFailedRecord> getAllFailed() {
        ArrayList<DacFailedRecord> ah = new ArrayList<DacFailedRecord>();
        Cursor c = null;

        try {
            SQLiteDatabase dB = dbHelper.getWritableDatabase();
            try {
            c = dB.rawQuery("select * from Dac_Failed", null);
            while (c.moveToNext()) {
                Integer id = c.getInt(c.getColumnIndex("id"));
                String msg = c.getString(c.getColumnIndex("msg"));
                ah.add(0, new DacFailedRecord(id, msg));
            }
            } finally {
                if (c != null) {
                c.close();
                }
            }
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return ah;
    }

    /**
     * Because id is an integer primary key, leaving it out lets SQLite assign the next rowid. If
     * findFailed hits an error it returns null, and the insert then goes ahead.
     */
    public void addFailed(String msg) {
    	DacFailedRecord record = findFailed(msg);
    	if(record == null){
	        try {
	            SQLiteDatabase dB = dbHelper.getWritableDatabase();
	            StringBuilder sql = new StringBuilder("insert into Dac_Failed (  msg ) values ( ? ) ");
	            PptvDatabaseHelper.execSql(dB, sql.toString(), new String[]{msg});
	        }catch (Exception e) {
	            LogUtils.error(e.toString(), e);
	        }
    	}
    }
    /**
     * Returns true once execSql returns. execSql logs SQL errors itself, and an id with no
     * matching row deletes nothing yet still yields true.
     */
    public boolean deleteFailed (int ids) {
    	try {
    		SQLiteDatabase dB = dbHelper.getWritableDatabase();
    		Cursor c = null;
    		try {
    			StringBuilder sql = new StringBuilder("delete from Dac_Failed where id = ").append(ids);
                PptvDatabaseHelper.execSql(dB, sql.toString());
                return true;
    		}finally{
    			if (c != null) {
    				c.close();
                }
    		}
    	}catch (Exception e) {
    		LogUtils.error(e.toString(), e);
    	}
    	return false;
    }

    /**
     * If several rows match it keeps the last one, and it returns null when none match or the
     * query fails.
     */
    public DacFailedRecord findFailed(String msg) {
    	DacFailedRecord item = null;
    	try{
            SQLiteDatabase dB = dbHelper.getWritableDatabase();
            StringBuilder sql = new StringBuilder("select * from Dac_Failed where msg = ?");
            Cursor c = null;

            try {
				c = dB.rawQuery(sql.toString(), new String[]{msg});

				while (c.moveToNext()) {
					Integer id = c.getInt(c.getColumnIndex("id"));
					String msg1 = c.getString(c.getColumnIndex("msg"));
					item = new DacFailedRecord(id, msg1);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
    	}catch (Exception e) {
    		LogUtils.error(e.toString(), e);
    	}
    	return item;
    }
}
