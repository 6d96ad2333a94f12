package com.zalnera.androidpad.ui.login;

import com.zalnera.android.util.Logger;

/** Notes which account screen the user opened (its tag) in the log. */
final class ServiceBinder {

	private ServiceBinder() {
	}

	static void bind(String tag) {
		Logger.info("account screen: " + tag);
	}
}
