/*
 * Serializable description of one stream: its bitrate, ft type code, id, index and display name,
 * all public fields.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class StreamInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bitrate;
    public int ft;
    public String id;
    public int index;
    public String name;

}
