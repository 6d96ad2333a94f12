package com.zalnera.androidpad.ui.login;

/**
 * Told how an action that needed a signed-in user ended: actionCode is the id of the control that
 * asked for the sign-in, isOk whether the user is signed in now.
 */
public interface LoginResultListener {
	void onActionResult(int actionCode, boolean isOk);
}
