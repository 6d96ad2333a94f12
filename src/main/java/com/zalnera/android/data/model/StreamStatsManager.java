/*
 * Records one stream-open attempt. markOpenStart stamps the elapsed-realtime clock and clears the
 * error flag, then getOpenDuration reports the milliseconds since that stamp. setError marks the
 * attempt as failed.
 */
package com.zalnera.android.data.model;

import android.os.SystemClock;

/**
 * 一次打开流的统计：打开开始的时刻、打开用时和是否出错。
 */
public class StreamStatsManager {
    /**
     * -1 means never marked; getOpenDuration tests this sentinel to return 0.
     */
    private long openStart = -1;
    private boolean error;

    /** 调用流 SDK 打开流之前记下时刻 */
    public void markOpenStart() {
        openStart = SystemClock.elapsedRealtime();
        error = false;
    }

    /** 从 markOpenStart 到现在的毫秒数，没有标记过为 0 */
    public long getOpenDuration() {
        return openStart < 0 ? 0 : SystemClock.elapsedRealtime() - openStart;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
