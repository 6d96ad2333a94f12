/*
 * Keeps one store of searched words for the whole process, with two routes to the same history.
 * getHistory queries the search_history table through PptvDatabaseHelper for each word and its
 * time, the latest time first. The add, list and delete calls hand their work to SearchHistoryDb.
 * Both helpers get the application context, so the store keeps no activity.
 */
package com.zalnera.android.data.search;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.data.database.SearchHistoryDb;

import java.util.ArrayList;
import java.util.List;

/** The searched words with their times, the latest first; see SearchHistoryDb, which keeps them. */
public class SearchHistoryStore {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SearchHistoryStore instance;

    private final PptvDatabaseHelper helper;
    private final Context appContext;

    private SearchHistoryStore(Context context) {
        appContext = context;
        helper = PptvDatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized so that two threads asking at the same time cannot both create a store.
     */
    public static synchronized SearchHistoryStore getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryStore(context.getApplicationContext());
        }
        return instance;
    }

    public ArrayList<SearchKeywordItem> getHistory() {
        ArrayList<SearchKeywordItem> list = new ArrayList<SearchKeywordItem>();
        Cursor c = helper.query3("search_history", new String[] { "keyword", "time" }, null, null, "time DESC");
        // A null cursor gives an empty list; the finally closes the cursor even when reading a row
        // throws.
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

    // The words themselves, kept by SearchHistoryDb.
    private SearchHistoryDb words() {
        return SearchHistoryDb.getInstance(appContext);
    }

    public void addKeyword(String keyword) {
        words().addKeyword(keyword);
    }

    /** Keeps a word searched at the given time. */
    public void addKeyword(String keyword, long time) {
        words().addSearchHistory(keyword, time);
    }

    /** The words, the latest first. */
    public List<String> getKeywords() {
        return words().getKeywords();
    }

    /** Forgets a searched word. */
    public void delete(String keyword) {
        words().deleteKeyword(keyword);
    }

    public void deleteAll() {
        words().clearAll();
    }
}
