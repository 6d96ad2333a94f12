/*
 * Reply payload that ReplyHandler's buildBody reads directly; it sends userName, the two at fields
 * and text.
 */
package com.zalnera.android.data.commentsv3.handler;

public final class ReplyContent {
    String userName;
    private String userId;
    String atUserName;
    String atNickName;
    String text;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }

    public void setAtNickName(String atNickName) {
        this.atNickName = atNickName;
    }

    public void setText(String text) {
        this.text = text;
    }
}
