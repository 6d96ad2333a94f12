/*
 * Contract for comment-list entries: a settable integer type plus attached data.
 */
package com.zalnera.android.data.commentsv3.model;

public interface CommentItem {
    abstract int getCommentType();

    abstract void setCommentType(final int type);

   abstract void setCommentData(final Object obj) ;

}
