package com.zalnera.android.data.dac;

import android.os.Bundle;

import java.util.Map;

/**
 * One statistics record: the base values it was made with (see AbstractDataHandler.getBaseParams)
 * and its own fields, sent as query parameters by DacJarRunner.
 */
public abstract class DacRequest {

    protected final Bundle base;

    protected DacRequest(Map<String, String> base) {
        this.base = bundleOf(base);
    }

    /** The values as a query bundle; null gives an empty one. */
    public static Bundle bundleOf(Map<String, String> values) {
        Bundle b = new Bundle();
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.putString(e.getKey(), e.getValue());
                }
            }
        }
        return b;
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
