/*
 * An action on an app of the store, or a play sent to another device, for the DacRequest log named
 * "event". The base map goes to DacRequest; app id, update config and action come by setters, the
 * rest by public fields. putFields then writes all of them.
 */
package com.zalnera.android.data.stats;

import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;

import java.util.Map;

/** An action on an app of the store, or a play sent to another device. */
public class StatisticsEvent extends DacRequest {

    private String appId;
    private String updateConfig;
    private String action;
    public String appKey;
    public String sourceId;
    public String sourceName;
    public String type;
    public String videoId;
    public String videoName;
    public String extraId;
    public int playDuration;

    public StatisticsEvent(Map<String, String> base) {
        // The base values are handed to DacRequest as given.
        super(base);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUpdateConfig(String updateConfig) {
        this.updateConfig = updateConfig;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getLogName() {
        return "event";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "appid", appId);
        put(b, "update", updateConfig);
        put(b, "action", action);
        put(b, "appkey", appKey);
        put(b, "sourceid", sourceId);
        put(b, "sourcename", sourceName);
        put(b, "type", type);
        put(b, "vid", videoId);
        put(b, "vname", videoName);
        put(b, "extraid", extraId);
        // Fields left unset are still passed to put: 0 for playDuration, null for the strings.
        put(b, "duration", playDuration);
    }
}
