/*
 * Holds a single public string field, vid.
 */
package com.zalnera.android.data.model.program;

public class ReserveInfo {
    public String vid;

}
