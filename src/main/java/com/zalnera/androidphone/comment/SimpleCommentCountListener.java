/*
 * Abstract base with a no-op count callback, so subclasses need not implement it.
 */
package com.zalnera.androidphone.comment;

public abstract class SimpleCommentCountListener implements CommentCountListener {

    @Override
    public void onCountChanged(int count) {

    }

}
