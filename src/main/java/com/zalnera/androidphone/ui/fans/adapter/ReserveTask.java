/*
 * Runnable that records one booking or unbooking for a live id through FansBookingHandler, made
 * fresh from the adapter's context on each run. LiveListAdapter queues it on ThreadPool.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import com.zalnera.android.data.fans.handler.FansBookingHandler;

class ReserveTask implements Runnable {
    final LiveListAdapter adapter;
    final long liveId;
    final boolean reserve;

    ReserveTask(LiveListAdapter adapter, long liveId, boolean reserve) {
        this.adapter = adapter;
        this.liveId = liveId;
        this.reserve = reserve;
    }

    @Override
    public void run() {
        FansBookingHandler bookHandler = new FansBookingHandler(adapter.context);
        bookHandler.setBooking(liveId, reserve);
    }
}
