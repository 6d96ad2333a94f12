package com.zalnera.android.data.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalnera.android.data.model.HistoryGroup;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The category filter history the pad history screen lists (its "filters" tab): each entry a
 * HistoryGroup, the filtered channel's title and the chosen filters joined by '|'. Kept as one
 * JSON list on this device, newest first.
 */
public class HistoryDatabase {

    private static final String PREFS = "filter_history";
    private static final String KEY = "groups";

    private static HistoryDatabase instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private HistoryDatabase(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /** The kept entries, newest first; empty when none (or when the kept list cannot be read). */
    public synchronized ArrayList<HistoryGroup> getAll() {
        String json = prefs.getString(KEY, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                ArrayList<HistoryGroup> groups = gson.fromJson(json, new TypeToken<ArrayList<HistoryGroup>>() {
                }.getType());
                if (groups != null) {
                    return groups;
                }
            } catch (JsonSyntaxException e) {
                LogUtils.error(e.toString(), e);
            }
        }
        return new ArrayList<HistoryGroup>();
    }

    /** Forgets the entry with the same title and filters. */
    public synchronized void delete(HistoryGroup group) {
        if (group == null) {
            return;
        }
        ArrayList<HistoryGroup> groups = getAll();
        for (Iterator<HistoryGroup> it = groups.iterator(); it.hasNext();) {
            HistoryGroup g = it.next();
            if (TextUtils.equals(g.getTitle(), group.getTitle()) && TextUtils.equals(g.getDetails(), group.getDetails())) {
                it.remove();
                break;
            }
        }
        prefs.edit().putString(KEY, gson.toJson(groups)).apply();
    }

    public synchronized void clear() {
        prefs.edit().remove(KEY).apply();
    }
}
