package com.igexin.slavesdk;

import com.igexin.sdk.PushManager;

/**
 * Stand-in for the older Getui (igexin) push SDK's MessageManager, which the pad's push receiver
 * starts and stops (initialize, stopService). It is the same as the PushManager stand-in: no push
 * server here, so it only records whether push is on.
 */
public class MessageManager extends PushManager {
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }
}
