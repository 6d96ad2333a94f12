package com.zalnera.android.data.dac;

import android.os.Bundle;

/**
 * One statistics record: the base values it was made with (see AbstractDataHandler.getBaseParams)
 * and its own fields, sent as query parameters by DacJarRunner.
 */
public abstract class DacRequest {

    protected final Bundle base;

    protected DacRequest(Bundle base) {
        this.base = base == null ? new Bundle() : new Bundle(base);
    }

    /** The log this record goes to, for example "play". */
    public abstract String getLogName();

    /** Puts the record's own fields into the query. */
    protected abstract void putFields(Bundle query);

    public Bundle toBundle() {
        Bundle b = new Bundle(base);
        putFields(b);
        return b;
    }

    /** Puts value as text; null and empty values are left out. */
    protected static void put(Bundle b, String key, Object value) {
        if (value != null && value.toString().length() > 0) {
            b.putString(key, value.toString());
        }
    }
}
