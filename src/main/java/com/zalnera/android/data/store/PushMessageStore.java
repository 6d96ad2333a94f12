/*
 * Keeps push messages in the private preferences file "push_messages": each message's text goes
 * under "msg_" plus its id, and a true flag goes under "read_" plus the id once it is read. One
 * instance serves the process and is built on the application context.
 */
package com.zalnera.android.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/** The push messages received, by id, and whether each was read. */
public class PushMessageStore {

    private static PushMessageStore instance;

    private final SharedPreferences prefs;

    private PushMessageStore(Context context) {
        prefs = context.getSharedPreferences("push_messages", Context.MODE_PRIVATE);
    }

    public static synchronized PushMessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new PushMessageStore(context.getApplicationContext());
        }
        return instance;
    }

    public void saveMessage(String id, String content) {
        // commit writes synchronously, so hasMessage finds the id as soon as this returns.
        prefs.edit().putString("msg_" + id, content).commit();
    }

    public boolean hasMessage(String id) {
        return prefs.contains("msg_" + id);
    }

    public void markRead(String id) {
        prefs.edit().putBoolean("read_" + id, true).commit();
    }
}
