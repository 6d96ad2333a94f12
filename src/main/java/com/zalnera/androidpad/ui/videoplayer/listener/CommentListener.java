package com.zalnera.androidpad.ui.videoplayer.listener;

/**
 * Told by the player's detail panel when its comment tab comes up.
 */
public interface CommentListener {

	void onCommentShown();
}
