package com.zalnera.androidphone.comment;

/**
 * Hears the taps on a comment bar: on its text field, its emotion button and its user avatar.
 */
public interface CommentBarListener {
    void onCommentTextClick();

    void onEmotionClick();

    void onUserClick();
}
