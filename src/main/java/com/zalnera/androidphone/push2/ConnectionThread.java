package com.zalnera.androidphone.push2;

/** One poll of the push feed: each message not yet shown and still valid is stored and shown. */
class ConnectionThread extends Thread {

    private final NotificationService service;

    ConnectionThread(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        for (PushMessage message : service.getMessages(1)) {
            service.handleMessage(message, true, true);
        }
    }
}
