/*
 * Holds a single public, mutable string id.
 */
package com.zalnera.android.data.model;

public class SeriesItem {
    public String id;

}
