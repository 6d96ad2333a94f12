package com.igexin.slavesdk;

import android.content.Context;

/**
 * Stand-in for the older Getui (igexin) push SDK's MessageManager, which the pad's push receiver
 * starts and stops. There is no push server here: initialize only records that push is on,
 * stopService that it is off, and no client id or message ever arrives.
 */
public class MessageManager {
    private static MessageManager instance;
    private Context appContext;
    private boolean started;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
        started = true;
    }

    public synchronized void stopService(Context context) {
        started = false;
    }
}
