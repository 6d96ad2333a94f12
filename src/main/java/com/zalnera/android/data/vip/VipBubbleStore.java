/*
 * Keeps, in the private "vip_bubble" preferences, the day the bubble was last shown and how often
 * it has been shown. The two checks read what recordBubbleShown writes.
 */
package com.zalnera.android.data.vip;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** When the VIP bubble was shown: at most once a day, and at most LIMIT times in all. */
public class VipBubbleStore {

    static final int LIMIT = 3;

    private static VipBubbleStore instance;

    private final SharedPreferences prefs;

    private VipBubbleStore(Context context) {
        prefs = context.getSharedPreferences("vip_bubble", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot create two stores; the application context keeps no
     * screen alive.
     */
    public static synchronized VipBubbleStore getInstance(Context context) {
        if (instance == null) {
            instance = new VipBubbleStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The local date as yyyyMMdd, so equal strings mean the same calendar day.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public void recordBubbleShown() {
        // The count only grows, so once it reaches LIMIT (3) the limit stays reached.
        prefs.edit().putString("last_day", today()).putInt("count", prefs.getInt("count", 0) + 1).commit();
    }

    public boolean isShownToday() {
        // With nothing recorded yet, the default never matches a date, so this is false.
        return today().equals(prefs.getString("last_day", ""));
    }

    public boolean isBubbleLimitReached() {
        return prefs.getInt("count", 0) >= LIMIT;
    }
}
