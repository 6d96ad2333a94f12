package com.zalnera.android.data.shortvideo.shorttolong;

import java.io.Serializable;

/** A key and its value, as a feed item carries its extra parameters. */
public class KeyValueBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
