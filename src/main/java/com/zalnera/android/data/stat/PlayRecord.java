/*
 * A play of a search result for the DacRequest log named "play": the constructor gives the
 * device's values to the base, the setters and public fields fill the record, and putFields writes
 * each field under its short key into the bundle.
 */
package com.zalnera.android.data.stat;

import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.device.DeviceInfo;

/** A play of a search result: what was searched, where it came from and how long it played. */
public class PlayRecord extends DacRequest {

    private String sessionId;
    private long vid;
    private String title;
    private String sourceId;
    private long playTime;
    public String category;
    public String subCategory;
    public String searchMode;
    public long startPosition;
    public String playSource;

    public PlayRecord(DeviceInfo device) {
        // With no device, null is passed as the base values.
        super(device == null ? null : device.getValues());
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /** How long it played. */
    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    @Override
    public String getLogName() {
        return "play";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "uuid", sessionId);
        put(b, "vid", vid);
        put(b, "title", title);
        put(b, "sourceid", sourceId);
        // The play time is written under the short key "pt".
        put(b, "pt", playTime);
        put(b, "category", category);
        put(b, "subcategory", subCategory);
        put(b, "searchmode", searchMode);
        // Fields never set reach put as their defaults, 0 for the numbers and null for the
        // strings.
        put(b, "startpos", startPosition);
        put(b, "source", playSource);
    }
}
