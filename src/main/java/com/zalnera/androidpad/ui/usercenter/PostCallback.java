package com.zalnera.androidpad.ui.usercenter;

/** Told whether a message (or reply) written on a MessageLayout was posted. */
public interface PostCallback {
	void onPostResult(boolean success);
}
