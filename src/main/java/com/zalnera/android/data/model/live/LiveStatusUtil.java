package com.zalnera.android.data.model.live;

import com.zalnera.android.data.common.ServerClock;

/**
 * The state of a live show by its start and end (milliseconds), against the server's clock:
 * 0 not started, 8 live now, 4 ended.
 */
public class LiveStatusUtil {
    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_ENDED = 4;
    public static final int STATUS_LIVE = 8;

    public static int getStatusCode(long startTime, long endTime) {
        long now = ServerClock.getTimeMillis();
        if (now < startTime) {
            return STATUS_NOT_STARTED;
        }
        return now < endTime ? STATUS_LIVE : STATUS_ENDED;
    }
}
