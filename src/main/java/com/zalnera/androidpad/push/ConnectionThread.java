package com.zalnera.androidpad.push;

import java.util.ArrayList;

/** Fetches the push feed and shows each new, still valid message. */
class ConnectionThread extends Thread {

	private final NotificationService service;

	ConnectionThread(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ArrayList<MessageEntry> messages = service.getMessages(1);
		for (MessageEntry entry : messages) {
			service.handleMessage(entry, true, true);
		}
	}
}
