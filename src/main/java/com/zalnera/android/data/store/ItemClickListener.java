package com.zalnera.android.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The push messages received, by id, and whether each was read. */
public class ItemClickListener {

    private static ItemClickListener instance;

    private final SharedPreferences prefs;

    private ItemClickListener(Context context) {
        prefs = context.getSharedPreferences("push_messages", Context.MODE_PRIVATE);
    }

    public static synchronized ItemClickListener getInstance(Context context) {
        if (instance == null) {
            instance = new ItemClickListener(context.getApplicationContext());
        }
        return instance;
    }

    public void saveMessage(String id, String content) {
        prefs.edit().putString("msg_" + id, content).commit();
    }

    public boolean hasMessage(String id) {
        return prefs.contains("msg_" + id);
    }

    public void markRead(String id) {
        prefs.edit().putBoolean("read_" + id, true).commit();
    }
}
