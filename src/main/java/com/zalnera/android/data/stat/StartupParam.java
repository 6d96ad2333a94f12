package com.zalnera.android.data.stat;

import android.os.Bundle;

import com.zalnera.android.data.dac.DacRequest;

import java.util.Collections;

/** How the app started: the client type (0 or 1), from where (source "1" a push) and the push. */
public class StartupParam extends DacRequest {

    public int clientType;
    public String source;
    public String pushId;

    public StartupParam(String deviceId) {
        super(Collections.singletonMap("deviceid", deviceId));
    }

    @Override
    public String getLogName() {
        return "start";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "clienttype", clientType);
        put(b, "source", source);
        put(b, "pushid", pushId);
    }
}
