/*
 * A serializable BaseModel that names a channel and gives it a sort position.
 */
package com.zalnera.android.data.model.livecenter;

import com.zalnera.android.data.model.BaseModel;

/**
 * 直播流：一个 Section 可以有几路流，position 高的排在前面
 */
public class Stream extends BaseModel implements Comparable<Stream> {
    private static final long serialVersionUID = 1L;

    public String channelID;

    public int position;

    @Override
    public int compareTo(Stream another) {
        // Returns -1 when this position is larger, so a sort puts position 5 before position 2.
        // Equal positions compare as 0.
        return position > another.position ? -1 : (position < another.position ? 1 : 0);
    }

}
