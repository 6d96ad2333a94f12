/*
 * Callbacks for the three tappable parts of the bottom send bar: user area, comment text and
 * emotion button.
 */
package com.zalnera.androidphone.comment;

public interface SendCommentCallback {
    public void onUserClick();

    public void onCommentTextClick();

    public void onEmotionClick();
}
