/*
 * Keeps analytics records in the application's private preferences as one JSON array under a
 * single key, until something else sends them. The single instance is made on the first
 * getInstance call; each call also runs AppKeys.load, which reads the manifest again only while no
 * key has been found. Each record call reads the whole array, appends to it, trims it to the
 * newest MAX_RECORDS and writes it back.
 */
package app.albedor;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the application's analytics records until they are sent: each is stored with its key and
 * kind in the application's preferences, oldest first, at most MAX_RECORDS.
 */
public final class Analytics {
    /**
     * Cap on stored records; once it is reached, each new record pushes out the oldest.
     */
    static final int MAX_RECORDS = 100;
    private static final String PREFS = "albedor_analytics";
    private static final String KEY_RECORDS = "records";
    private static Analytics instance;

    private final SharedPreferences prefs;

    /** Kinds of record. */
    public enum DataType {
        AUTOPAGE
    }

    private Analytics(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized Analytics getInstance(Context context) {
        AppKeys.load(context);
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public synchronized void record(String appKey, JSONObject data, DataType type) throws JSONException {
        // An empty or never-written store reads as "[]", so the first record starts a new array.
        JSONArray records = new JSONArray(prefs.getString(KEY_RECORDS, "[]"));
        JSONObject record = new JSONObject();
        record.put("appkey", appKey == null ? "" : appKey);
        record.put("type", type.name());
        record.put("time", System.currentTimeMillis());
        record.put("data", data);
        records.put(record);
        JSONArray kept = new JSONArray();
        // Keeps only the tail: with 100 records stored, the new one makes 101, so copying starts
        // at index 1 and the oldest is dropped.
        for (int i = Math.max(0, records.length() - MAX_RECORDS); i < records.length(); i++) {
            kept.put(records.get(i));
        }
        prefs.edit().putString(KEY_RECORDS, kept.toString()).apply();
    }
}
