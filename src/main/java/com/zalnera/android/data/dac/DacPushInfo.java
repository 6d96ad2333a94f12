/*
 * Reports a push message to the "push" log. putFields adds the type, push id and action to the
 * base values, leaving out a null or empty id or action.
 */
package com.zalnera.android.data.dac;

import android.os.Bundle;

import java.util.Map;

/** A push message received (type 0) or opened, with its action. */
public class DacPushInfo extends DacRequest {

    public int type;
    public String pushId;
    public String action;

    public DacPushInfo(Map<String, String> base) {
        super(base);
    }

    @Override
    public String getLogName() {
        return "push";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "type", type);
        put(b, "pushid", pushId);
        put(b, "action", action);
    }
}
