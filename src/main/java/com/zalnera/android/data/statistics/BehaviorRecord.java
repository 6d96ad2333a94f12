/*
 * What the user did with a play sent to another device, for the DacRequest log named "dlna": the
 * device id is the base, behavior comes through setBehavior and the rest through public fields,
 * and putFields writes them under short keys.
 */
package com.zalnera.android.data.statistics;

import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;

import java.util.Collections;

/** What the user did with a play sent to another device, and for how long (seconds). */
public class BehaviorRecord extends DacRequest {

    private int behavior;
    public String userName;
    public String deviceType;
    public String deviceName;
    public String playType;
    public String videoId;
    public String videoTitle;
    public String videoType;
    public int playDuration;

    public BehaviorRecord(String deviceId) {
        // The base holds only the device id, under "deviceid".
        super(Collections.singletonMap("deviceid", deviceId));
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    @Override
    public String getLogName() {
        return "dlna";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "behavior", behavior);
        put(b, "username", userName);
        put(b, "dtype", deviceType);
        put(b, "dname", deviceName);
        put(b, "ptype", playType);
        put(b, "vid", videoId);
        put(b, "title", videoTitle);
        put(b, "vtype", videoType);
        put(b, "duration", playDuration);
    }

    @Override
    public String toString() {
        // A log line shows the values of the bundle toBundle gives, not the object's identity.
        return toBundle().toString();
    }
}
