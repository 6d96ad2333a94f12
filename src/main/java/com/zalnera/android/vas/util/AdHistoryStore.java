package com.zalnera.android.vas.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The ids of the ads already shown, kept on the device so that each ad is shown once. */
public class AdHistoryStore {

    static final String PREFS = "vas_ad_history";

    static final String KEY = "shown_ids";

    /** The ids saved last, in their order; an empty list when none were. */
    public static List<String> load(Context context) {
        List<String> ids = new ArrayList<String>();
        String saved = prefs(context).getString(KEY, null);
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split("\n")) {
                if (id.length() > 0) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public static void save(Context context, List<String> ids) {
        prefs(context).edit().putString(KEY, ids == null ? "" : TextUtils.join("\n", ids)).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
