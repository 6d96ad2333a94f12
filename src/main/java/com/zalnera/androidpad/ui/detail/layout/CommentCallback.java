package com.zalnera.androidpad.ui.detail.layout;

/** Told that the user chose to reply to a comment. */
public interface CommentCallback {
	void onReply(Comment comment);
}
