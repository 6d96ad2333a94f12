/*
 * Builds a play log entry on DacRequest: the device's values go to the superclass, putFields
 * writes the seven play fields under the log's short keys, and getLogName names the log "play".
 */
package com.zalnera.android.data.record;

import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.device.DeviceInfo;

/** A play opened from a column of "my channel" in another app or the browser. */
public class PlayRecord extends DacRequest {

    private String sessionId;
    private String viewFrom;
    private String contentId;
    public String playStatus;
    public String playType;
    public String videoId;
    public String channelId;

    public PlayRecord(DeviceInfo device) {
        // A null device passes null to DacRequest instead of failing on getValues.
        super(device == null ? null : device.getValues());
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setViewFrom(String viewFrom) {
        this.viewFrom = viewFrom;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getLogName() {
        return "play";
    }

    @Override
    protected void putFields(Bundle b) {
        // Keys are the log's names, not the field names: sessionId goes out as uuid and viewFrom
        // as from.
        put(b, "uuid", sessionId);
        put(b, "from", viewFrom);
        put(b, "contentid", contentId);
        put(b, "status", playStatus);
        put(b, "ptype", playType);
        put(b, "vid", videoId);
        put(b, "cid", channelId);
    }
}
