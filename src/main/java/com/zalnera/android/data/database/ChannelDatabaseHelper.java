/*
 * Keeps a single channel string for the app and decides which value wins. updateChannel first
 * reads a channel key from a system properties file, then falls back to the one row of the channel
 * table, where the value is stored Base64-encoded. It saves and reports a new channel only when
 * neither source gives a usable value or the stored value is the placeholder update. The static
 * hooks create and drop the table while PptvDatabaseHelper builds the shared database, and the
 * instance methods use that same singleton.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ChannelDatabaseHelper {
	final private Context mContext;
	private final PptvDatabaseHelper dbHelper;
	private ChannelDatabaseHelper(Context context) {
		mContext = context;
		dbHelper = PptvDatabaseHelper.getInstance(mContext.getApplicationContext());
	}

	/**
	 * Each call builds a new wrapper, and all of them share the one PptvDatabaseHelper singleton,
	 * so the only lasting state is the table itself.
	 */
	public static synchronized ChannelDatabaseHelper getInstance(Context context) {
		return new ChannelDatabaseHelper(context);
	}
	public static void onCreate(SQLiteDatabase db){
		createTable(db);
	}
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
	}

	public static void dropTable(SQLiteDatabase db){
		PptvDatabaseHelper.execSql(db, "DROP TABLE IF EXISTS channel");
	}
	/**
	 * Scans the file line by line for itemname=value and returns the first match's value. It
	 * returns an empty string when either argument is empty, the file is missing, no line matches
	 * or reading fails. A line must split on = into exactly two parts: channel=abc gives abc,
	 * while channel=a=b (three parts) and channel= (split drops the trailing empty part, leaving
	 * one) are skipped.
	 */
	private static String readConfig(String cfgf,String itemname){
        String value ="";

        if(TextUtils.isEmpty(cfgf)||TextUtils.isEmpty(itemname)){
            return value;
        }
        BufferedReader br = null;
        try {
            File f = new File(cfgf);
            if (f == null || !f.exists()) {
            	LogUtils.error("jdoe -> read config : f is null ");
                return value;
            }
            br = new BufferedReader(new FileReader(f));
            for (String line = br.readLine(); line != null ; line = br.readLine()) {
            if(TextUtils.isEmpty(line)){
                continue;
            }
            LogUtils.error("jdoe -> read config :" + line);
            // 将这一行按照=分开
            String[] parts = line.split("=");
            // 如果是符合规则的
            if( parts!=null && parts.length==2 && itemname.equals(parts[0]) ){
                value = parts[1];
                break;
            }
            }

        } catch (Exception ex) {
        	LogUtils.error("jdoe getConfig error: " + ex,ex);
            value ="";
        }
        finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception ex) {
            	LogUtils.error("jdoe getConfig error: " + ex,ex);
            }
        }

        return value;
    }
	/**
	 * Deletes every row before inserting, so the table holds at most one channel, which
	 * updateChannel's read of the first row relies on; the value is Base64 of the default-charset
	 * bytes.
	 */
	synchronized private void saveChannel(String channel){
        clearChannel();
        try {
            SQLiteDatabase dB = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("channel", Base64.encodeToString(channel.getBytes(), Base64.DEFAULT));
            dB.insert("channel", "channel", values);
        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
    private static void createTable(SQLiteDatabase db){
    	PptvDatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS channel (_id integer primary key autoincrement, channel TEXT);");
    }
    /**
     * An empty argument returns the placeholder update without touching storage.
     */
    public String updateChannel(String newChannel) {
        LogUtils.debug("newChannel:" + newChannel);
        if (TextUtils.isEmpty(newChannel)) {
           LogUtils.error("TextUtils.isEmpty(newChannel)");
           return "update";
        }
        String data = readConfig("/system/etc/pptv.properties", "channel");
        // The database is read only when the properties file gives nothing, so a value from the
        // file always wins and is never written to the table.
        if (TextUtils.isEmpty(data)) {
            try {
                SQLiteDatabase dB = dbHelper.getWritableDatabase();
                Cursor c = dB.rawQuery("select channel from channel", null);
                try {
                    if (c.moveToFirst()) {
                        data = new String( Base64.decode(c.getString(0), Base64.DEFAULT));
                    }
                } finally {
                    c.close();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
        // && binds tighter than ||, so the new channel is saved when nothing is stored, or when
        // the stored value is update and the new one is not. Example: stored update with new abc
        // saves and returns abc, while stored xyz with new abc returns xyz unchanged.
        if (TextUtils.isEmpty(data) || "update".equals(data) && !"update".equals(newChannel)) {
            AccountManager.reportEvent(mContext, "channel_statistics", newChannel);
            saveChannel(newChannel);
            data = newChannel;
        }
        LogUtils.debug("data:" + data);
        return data;
    }

    /**
     * Errors are logged, not thrown, so saveChannel still goes on to its insert if this delete
     * fails.
     */
    public void clearChannel(){
        try {
            SQLiteDatabase dB = dbHelper.getWritableDatabase();
            dB.delete("channel", null, null);

        }catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }
}
