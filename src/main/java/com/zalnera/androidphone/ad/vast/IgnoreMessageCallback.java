/*
 * A handler callback that reports every message as handled and does nothing with it. VastAdManager
 * installs it when no handler of its own is given.
 */
package com.zalnera.androidphone.ad.vast;

import android.os.Handler;
import android.os.Message;

class IgnoreMessageCallback implements Handler.Callback {

	final VastAdManager manager;

	IgnoreMessageCallback(VastAdManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return true;
	}

}
