/*
 * Mutable triple of key, value and extra strings, each null until it is assigned.
 */
package com.zalnera.android.data.user;

public class ParamHolder {

    public String key;
    public String value;
    public String extra;
}
