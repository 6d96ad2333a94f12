package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** The words the user searched, each once, with when it was last searched. */
public class SearchHistoryDb {

    static final String TABLE = "search_history";

    private static SearchHistoryDb instance;

    private final PptvDatabaseHelper helper;

    private SearchHistoryDb(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized SearchHistoryDb getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDb(context.getApplicationContext());
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        Tables.create(db, TABLE, "keyword TEXT UNIQUE, time INTEGER");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        Tables.drop(db, TABLE);
    }

    /** Keeps a searched word; searching it again moves it to the top. Empty words are not kept. */
    public void addSearchHistory(String keyword, long time) {
        if (keyword == null || keyword.trim().length() == 0) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("keyword", keyword.trim());
        v.put("time", time);
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addKeyword(String keyword) {
        addSearchHistory(keyword, System.currentTimeMillis());
    }

    public void saveKeyword(String keyword) {
        addKeyword(keyword);
    }

    /** The words, the latest first. */
    public ArrayList<String> getKeywords() {
        ArrayList<String> list = new ArrayList<String>();
        Cursor c = helper.query3(TABLE, new String[] { "keyword" }, null, null, "time DESC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    list.add(c.getString(0));
                }
            } finally {
                c.close();
            }
        }
        return list;
    }

    /** Forgets one word; returns the rows removed. */
    public int deleteKeyword(String keyword) {
        return helper.delete2(TABLE, "keyword=?", new String[] { keyword == null ? "" : keyword.trim() });
    }

    /** Forgets every word; returns the rows removed. */
    public int clearAll() {
        return helper.delete2(TABLE, null, null);
    }
}
