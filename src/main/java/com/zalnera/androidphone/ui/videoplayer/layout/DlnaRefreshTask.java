package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.SystemClock;

import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

/**
 * Looks for render devices: starts the DLNA controller if it is not running (it is started only
 * on Wi-Fi), gives the devices on the network time to answer, then shows the list as it stands.
 */
class DlnaRefreshTask implements Runnable {

    /** How long devices have to answer, in ms. */
    static final long SEARCH_TIME = 3000;

    final DlnaRefreshClickListener listener;

    DlnaRefreshTask(DlnaRefreshClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final VideoDLNAWidget widget = listener.widget;
        DMCUIReceiver.startDmc(widget.context.getApplicationContext());
        SystemClock.sleep(SEARCH_TIME);
        widget.post(new Runnable() {
            @Override
            public void run() {
                widget.updateDeviceList();
            }
        });
    }
}
