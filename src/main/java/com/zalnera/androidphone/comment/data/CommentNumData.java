/*
 * Serializable holder for a single public count, set by the constructor and freely mutable
 * afterwards.
 */
package com.zalnera.androidphone.comment.data;

import java.io.Serializable;

public class CommentNumData implements Serializable {
    private static final long serialVersionUID = -6874754217291550559L;

    public int num;

    public CommentNumData(int n) {
        num = n;
    }
}
