package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.fans.handler.FansBookingHandler;

/**
 * Sends the booking flag for one id. A new FansBookingHandler is created on each run.
 */
class SubscribeRunnable
    implements Runnable
{
    SubscribeRunnable(LiveModelView liveModelView, long l, boolean booking)
    {
        view = liveModelView;
        id = l;
        flag = booking;
    }

    @Override
    public void run()
    {
        FansBookingHandler fansBookingHandler = new FansBookingHandler(view.context);
        fansBookingHandler.setBooking(id, flag);
    }

    final LiveModelView view;
    final long id;
    final boolean flag;
}
