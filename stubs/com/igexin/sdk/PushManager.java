package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui (igexin) push SDK's PushManager, which the phone's push receiver starts
 * and stops. There is no push server here: initialize only records that push is on for the
 * application, stopService that it is off, and no client id or message ever arrives.
 */
public class PushManager {
    private static PushManager instance;
    private Context appContext;
    private boolean started;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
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
