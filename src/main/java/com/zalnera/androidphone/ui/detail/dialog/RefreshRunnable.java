/*
 * Main-thread step of the delayed refresh: it reloads the dialog's device list, which also stops
 * the spinner.
 */
package com.zalnera.androidphone.ui.detail.dialog;

class RefreshRunnable implements Runnable {
    final RefreshDelayTask delayTask;

    RefreshRunnable(RefreshDelayTask delayTask) {
        this.delayTask = delayTask;
    }

    @Override
    public void run() {
        delayTask.clickListener.dialog.refreshDevices();
    }
}
