package com.zalnera.androidpad.ui.login;

/** Told how a sign-in started from another screen ended. */
public interface LoginListener {
	void onLoginResult(boolean success);
}
