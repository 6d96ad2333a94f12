/*
 * Turns an online play record into short-keyed values and sends them in one GET to the data mining
 * log. toCloudytraceData maps the record's fields in a fixed order and drops null ones.
 * DataMiningRequest builds its values with it, and send copies them into a Bundle for httpGets.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Sends the online play records to the data mining log. */
public class DataMiningHandler {

    static final String URL = "http://plt.data.stats.example/online/1.html";

    /** Sends the record's values; a failure is only logged. */
    public void send(DataMiningRequest request) {
        // A null request sends nothing, but a request made from a null record still sends a call
        // with no values.
        if (request == null) {
            return;
        }
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : request.getData().entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        try {
            // The reply is not read; any exception is logged and dropped, with no retry.
            HttpUtils.httpGets(URL, b);
        } catch (Exception e) {
            LogUtils.error("data mining not sent: " + e);
        }
    }

    /**
     * Null fields are left out rather than sent as null; empty strings are kept.
     */
    private static void put(Map<String, String> m, String key, String value) {
        if (value != null) {
            m.put(key, value);
        }
    }

    /** The record's values under their short keys; null for no record. */
    public static Map<String, String> toCloudytraceData(OnlineDataRecord r) {
        if (r == null) {
            return null;
        }
        // Insertion order is kept, so plt comes first and vid last when send copies the values.
        Map<String, String> m = new LinkedHashMap<String, String>();
        put(m, "plt", r.plt);
        put(m, "pm", r.playMode);
        put(m, "uuid", r.uuid);
        put(m, "vvid", r.vvid);
        put(m, "sc", r.streamCode);
        put(m, "chl", r.chl);
        put(m, "catid", r.catId);
        put(m, "srccat", r.srcCat);
        put(m, "ts", r.ts);
        put(m, "err", r.errorCode);
        put(m, "flag", r.reportFlag);
        put(m, "et", r.endType);
        put(m, "ver", r.clientVer);
        put(m, "did", r.deviceId);
        put(m, "channel", r.channel);
        put(m, "st", r.startTime);
        put(m, "rc", r.playCount);
        put(m, "pt", r.playDuration);
        put(m, "net", r.netType);
        put(m, "fmt", r.formatType);
        put(m, "fpd", r.firstPlayDuration);
        put(m, "fpf", r.firstPlayFlag);
        put(m, "stc", r.bufferCount);
        put(m, "stt", r.bufferTime);
        put(m, "ft", r.liveFt);
        put(m, "bwt", r.bwt);
        put(m, "cn", r.channelName);
        put(m, "tag", r.sourceTag);
        put(m, "vid", r.videoId);
        return m;
    }
}
