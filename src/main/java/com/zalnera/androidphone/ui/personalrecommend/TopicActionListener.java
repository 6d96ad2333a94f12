/*
 * Callbacks for a like or dislike choice on one recommended topic.
 */
package com.zalnera.androidphone.ui.personalrecommend;

interface TopicActionListener {
    void onLikeClick();
    void onDislikeClick();
}
