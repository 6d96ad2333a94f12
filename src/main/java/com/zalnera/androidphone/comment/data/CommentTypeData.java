/*
 * Serializable pair of public integers, a type and a number, both defaulting to zero but always
 * overwritten by the constructor.
 */
package com.zalnera.androidphone.comment.data;

import java.io.Serializable;

public class CommentTypeData implements Serializable {
    private static final long serialVersionUID = -1153738539689753094L;

    public int mType = 0;
    public int mNum = 0;

    public CommentTypeData(int type, int num) {
        this.mType = type;
        this.mNum = num;
    }
}
