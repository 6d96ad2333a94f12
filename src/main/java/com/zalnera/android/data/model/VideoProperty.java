/*
 * A single name/value pair, collected in VideoInfo's properties list.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class VideoProperty implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String value;

}
