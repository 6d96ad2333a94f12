/*
 * Carries one play event as a DacRequest logged under the name "play", and putFields writes its
 * channel, source and video fields into a Bundle.
 */
package com.zalnera.android.data.history;

import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;
import com.zalnera.android.data.device.DeviceInfo;

/** A play opened from a channel's detail in another app or the browser. */
public class PlayRecord extends DacRequest {

    private String uuid;
    private String viewFrom;
    private long channelId;
    private String catalog;
    public String status;
    public String source;
    public String vid;
    public String videoTitle;

    /**
     * A null device gives the base request null values instead of failing here.
     */
    public PlayRecord(DeviceInfo device) {
        super(device == null ? null : device.getValues());
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setViewFrom(String viewFrom) {
        this.viewFrom = viewFrom;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    @Override
    public String getLogName() {
        return "play";
    }

    @Override
    protected void putFields(Bundle b) {
        // The fields go under short keys such as from, cid and title; unset strings and a channel
        // id of 0 are passed to put as they stand.
        put(b, "uuid", uuid);
        put(b, "from", viewFrom);
        put(b, "cid", channelId);
        put(b, "catalog", catalog);
        put(b, "status", status);
        put(b, "source", source);
        put(b, "vid", vid);
        put(b, "title", videoTitle);
    }
}
