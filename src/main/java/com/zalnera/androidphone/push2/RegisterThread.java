package com.zalnera.androidphone.push2;

/** Registers the device with the push server once (is_registered), then polls the feed. */
class RegisterThread extends Thread {

    private final NotificationService service;

    RegisterThread(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.registerDevice()) {
            return;
        }
        service.prefs.edit().putBoolean("is_registered", true).commit();
        service.scheduleAlarm();
    }
}
