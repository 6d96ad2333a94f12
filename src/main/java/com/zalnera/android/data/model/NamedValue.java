/*
 * Pairs a key with a string value; toString gives [key]value, so a and b print as [a]b.
 */
package com.zalnera.android.data.model;

public class NamedValue {
    /**
     * Package-visible so ChannelGroup.findItem reads it directly.
     */
    String key;
    private String value;
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public String toString() {
        return "[" + key + "]" + value;
    }
}
