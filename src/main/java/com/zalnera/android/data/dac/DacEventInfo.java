/*
 * Records a play on another device for the "dlna" log. putFields copies the public fields and the
 * event type given to setEventType into the query, on top of the base values that DacRequest
 * keeps.
 */
package com.zalnera.android.data.dac;

import android.os.Bundle;

import java.util.Map;

/** A play sent to another device: what was played, where and for how long. */
public class DacEventInfo extends DacRequest {

    private String eventType;
    public String userId;
    public String deviceClass;
    public String deviceName;
    public String playType;
    public String vid;
    public String title;
    public String videoType;
    public int durationSeconds;

    public DacEventInfo(Map<String, String> base) {
        super(base);
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Override
    public String getLogName() {
        return "dlna";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "etype", eventType);
        put(b, "uid", userId);
        put(b, "dclass", deviceClass);
        put(b, "dname", deviceName);
        put(b, "ptype", playType);
        put(b, "vid", vid);
        put(b, "title", title);
        put(b, "vtype", videoType);
        // An int is never null, so the duration is always sent, as "0" when it was never set.
        put(b, "duration", durationSeconds);
    }
}
