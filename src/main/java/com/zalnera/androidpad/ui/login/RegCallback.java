package com.zalnera.androidpad.ui.login;

/** The registration screen's ways to register, called by its pages. */
public interface RegCallback {
	void registerByUsername(String username, String password);

	void registerByMail(String username, String smsCode, String password);

	void registerByPhone(String phone, String password);
}
