package com.zalnera.android.data.search;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.data.database.PptvDatabaseHelper;

import java.util.ArrayList;

/** The searched words with their times, the latest first; see SearchHistoryDb, which keeps them. */
public class SearchHistoryStore {

    private static SearchHistoryStore instance;

    private final PptvDatabaseHelper helper;

    private SearchHistoryStore(Context context) {
        helper = PptvDatabaseHelper.getInstance(context);
    }

    public static synchronized SearchHistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryStore(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<SearchKeywordItem> getHistory() {
        ArrayList<SearchKeywordItem> list = new ArrayList<SearchKeywordItem>();
        Cursor c = helper.query3("search_history", new String[] { "keyword", "time" }, null, null, "time DESC");
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    list.add(new SearchKeywordItem(c.getString(0), c.getLong(1)));
                }
            } finally {
                c.close();
            }
        }
        return list;
    }
}
