package com.zalnera.androidphone.danmu;

import android.content.Context;

import com.zalnera.androidphone.danmu.data.DanmuData;

import java.util.LinkedList;

/**
 * The bullet comments of the player session: the latest ones received (pushed batches taken
 * apart), at most MAX_KEPT. init starts a session at app start; release drops it, as when another
 * user signs in.
 */
public class DanmuManager {
    static final int MAX_KEPT = 200;
    private static DanmuManager instance;

    private final LinkedList<DanmuData> recent = new LinkedList<DanmuData>();

    private DanmuManager() {
    }

    public static synchronized DanmuManager getInstance(Context context) {
        if (instance == null) {
            instance = new DanmuManager();
        }
        return instance;
    }

    public synchronized void init() {
        recent.clear();
    }

    public synchronized void release() {
        recent.clear();
    }

    /** Keeps a comment, or the comments of a pushed batch (fromPush), dropping the oldest past MAX_KEPT. */
    public synchronized void addDanmu(DanmuData data, boolean fromPush) {
        if (data == null) {
            return;
        }
        if (fromPush && data.items != null && !data.items.isEmpty()) {
            recent.addAll(data.items);
        } else {
            recent.add(data);
        }
        while (recent.size() > MAX_KEPT) {
            recent.removeFirst();
        }
    }
}
