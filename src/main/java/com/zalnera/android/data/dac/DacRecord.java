package com.zalnera.android.data.dac;

import android.os.Bundle;

import java.util.Map;

/** A free-form record: a push shown, or a stream error with its details in content. */
public class DacRecord extends DacRequest {

    public int type;
    public String recordType;
    public String pushId;
    public String content;

    public DacRecord(Map<String, String> base) {
        super(base);
    }

    @Override
    public String getLogName() {
        return "record";
    }

    @Override
    protected void putFields(Bundle b) {
        put(b, "type", type);
        put(b, "rtype", recordType);
        put(b, "pushid", pushId);
        put(b, "content", content);
    }
}
