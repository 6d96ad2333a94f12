package com.zalnera.android.data.dac;

import android.os.SystemClock;

import java.util.HashMap;

/** Adds up the time spent on each tab of the main screen. */
public class TabStatistics {

    private static final TabStatistics instance = new TabStatistics();

    private final HashMap<String, Long> durations = new HashMap<String, Long>();
    private String currentTab;
    private long enteredAt;

    public static TabStatistics getInstance() {
        return instance;
    }

    /** Closes the time of the tab left and starts the time of the tab entered. */
    public synchronized void setCurrentTab(String tab) {
        long now = SystemClock.elapsedRealtime();
        if (currentTab != null) {
            Long d = durations.get(currentTab);
            durations.put(currentTab, (d == null ? 0 : d) + now - enteredAt);
        }
        currentTab = tab;
        enteredAt = now;
    }

    public synchronized long getDuration(String tab) {
        Long d = durations.get(tab);
        return d == null ? 0 : d;
    }
}
