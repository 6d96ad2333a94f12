/*
 * Runs adapter reloads on the looper it is given, so a worker thread can send message 0 and have
 * the reload happen on that looper's thread.
 */
package com.zalnera.androidphone.ui.history;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 同步状态的Handler
 * @see HistorySyncTask
 */
class HistoryReloadHandler extends Handler {

    final HistoryAdapter adapter;

    HistoryReloadHandler(HistoryAdapter adapter, final Looper looper) {
        super(looper);
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            // Any message code other than 0 is ignored.
            case 0:
                adapter.reload();
                break;
        }
    }
}
