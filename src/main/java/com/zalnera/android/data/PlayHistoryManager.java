package com.zalnera.android.data;

import android.content.Context;

import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.model.TimingItem;
import com.zalnera.android.util.LogUtils;

/**
 * Sends the play and start records of the pad through DacJarRunner, and times the loading of
 * plays.
 */
public class PlayHistoryManager {

    private static PlayHistoryManager instance;

    private final Context context;

    private PlayHistoryManager(Context context) {
        this.context = context;
    }

    public static synchronized PlayHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayHistoryManager(context.getApplicationContext());
        }
        return instance;
    }

    public void add(DacRequest record) {
        if (record != null) {
            DacJarRunner.getInstance(context).send(record);
        }
    }

    public void save(DacRequest record) {
        add(record);
    }

    public void addRecord(DacRequest record) {
        add(record);
    }

    public void report(DacRequest record) {
        add(record);
    }

    /** Logs how long a loading step of the given kind took and whether it worked. */
    public static void addTiming(int kind, TimingItem timing) {
        if (timing != null) {
            LogUtils.debug("load timing " + kind + ": " + timing.getDuration() + "ms");
        }
    }
}
