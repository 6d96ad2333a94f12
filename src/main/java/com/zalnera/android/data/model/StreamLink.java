/*
 * Holds one stream address as a plain public field, with no logic.
 */
package com.zalnera.android.data.model;

public class StreamLink {
    public String address;

}
