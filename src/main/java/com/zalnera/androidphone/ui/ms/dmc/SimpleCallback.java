package com.zalnera.androidphone.ui.ms.dmc;

/**
 * Callback carrying a single no-argument completion notification.
 */
public interface SimpleCallback {
	void onFinished();
}
