package com.zalnera.androidpad.ui.login;

/** Told when the signed-in user's level, experience or points change (isRefresh: new values came). */
public interface UserInfoListener {
	void onUserInfoChanged(boolean isRefresh);
}
