/*
 * Runnable that sends one booking change for a live id through a new FansBookingHandler built on
 * the view's context; it runs on whatever thread posts it.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.fans.handler.FansBookingHandler;

class SubscribeRunnable
    implements Runnable
{
    SubscribeRunnable(LiveModelView liveModelView, long id, boolean booking)
    {
        view = liveModelView;
        this.id = id;
        this.booking = booking;
    }

    @Override
    public void run()
    {
        FansBookingHandler fansBookingHandler = new FansBookingHandler(view.context);
        fansBookingHandler.setBooking(id, booking);
    }

    final LiveModelView view;
    final long id;
    final boolean booking;
}
