package com.zalnera.android.util;

/** Hears when a use session of the app starts and ends (the application keeps the session's statistics). */
public interface SessionEventTracker {
	void onSessionStart();

	void onSessionEnd();
}
