/*
 * A DetailItem subclass with a public string id field of its own.
 */
package com.zalnera.android.data.model;

public class SeriesEntry extends DetailItem {
    private static final long serialVersionUID = 1L;

    public String id;

}
