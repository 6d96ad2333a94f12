/*
 * Status-1 report sent on a pool thread as soon as a passport login code is read; its response is
 * ignored.
 */
package com.zalnera.androidphone.ui.barcode;

class PairingRequestRunnable implements Runnable {
    final BarcodeResultHandler owner;

    PairingRequestRunnable(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendLoginRequest(1);
    }
}
