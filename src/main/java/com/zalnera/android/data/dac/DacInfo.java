package com.zalnera.android.data.dac;

import android.os.Bundle;

import java.util.Map;

/** A plain event of the given type, for example "5" for a history record. */
public class DacInfo extends DacRequest {

    public String type;

    public DacInfo(Map<String, String> base) {
        super(base);
    }

    @Override
    public String getLogName() {
        return "event";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "type", type);
    }
}
