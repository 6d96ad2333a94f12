package com.zalnera.android.data.common;

/** The time now by the server's clock, in milliseconds; see ServerClock. */
public class TimeUtil {

    private TimeUtil() {
    }

    public static long currentTime() {
        return ServerClock.getTimeMillis();
    }
}
