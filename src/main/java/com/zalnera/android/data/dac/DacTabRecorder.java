/*
 * Keeps a process-wide tally of taps per tab id in one shared instance. record and getCount are
 * synchronized on it.
 */
package com.zalnera.android.data.dac;

import java.util.HashMap;

/** Counts the taps on each tab of the main screen. */
public class DacTabRecorder {

    private static final DacTabRecorder instance = new DacTabRecorder();

    private final HashMap<String, Integer> counts = new HashMap<String, Integer>();

    public static DacTabRecorder getInstance() {
        return instance;
    }

    public synchronized void record(String tabId) {
        if (tabId == null) {
            return;
        }
        Integer n = counts.get(tabId);
        // The first tap of a tab stores 1 and each later tap adds 1. A null id is ignored, and an
        // unknown id reads as 0.
        counts.put(tabId, n == null ? 1 : n + 1);
    }

    public synchronized int getCount(String tabId) {
        Integer n = counts.get(tabId);
        return n == null ? 0 : n;
    }
}
