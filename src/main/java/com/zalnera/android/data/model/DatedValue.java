/*
 * Pairs a string value with the day it was created, stamped with the pattern yyyy-MM-dd in the
 * default time zone.
 */
package com.zalnera.android.data.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatedValue {
    private String value;
    private String date;
    public int sortOrder;
    public int priority;

    public DatedValue() {
        Date now = new Date();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        date = format.format(now);
    }

    /**
     * Calls this() first so the date stamp is set before the value is stored.
     */
    public DatedValue(String value) {
        this();
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getDate() {
        return date;
    }

}
