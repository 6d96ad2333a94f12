/*
 * Holds only the channel id, as a public string field.
 */
package com.zalnera.android.data.model.live;

public class ProgramDetail {
    public String channelId;

}
