/*
 * Background status-3 report sent when the user declines the authorize dialog; its response is
 * ignored.
 */
package com.zalnera.androidphone.ui.barcode;

class LoginRequestRunnable implements Runnable {
    final DeviceLoginDialogListener owner;

    LoginRequestRunnable(DeviceLoginDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.sendLoginRequest(3);
    }
}
