/*
 * Requests a ticket exchange for the query's ticket id, then passes the result to the view in a
 * DipTicketToastRunnable.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.dip.TicketExchange;

class DipTicketRunnable implements Runnable {
    final TicketQuery holder;
    DipTicketRunnable(TicketQuery holder){
        this.holder=holder;
    }

    @Override
    public void run() {
        // Stops quietly once the view is gone, because the data call needs its context.
        if (holder.viewRef == null || holder.viewRef.get() == null) {
            return;
        }

        ChannelDetailDipView view = (ChannelDetailDipView) holder.viewRef.get();
        // The result goes through View.post, so the follow-up runs on the view's UI thread.
        final TicketExchange ticketExchange = DataService.get(view.getContext()).ticketExchange("0", ""+holder.ticketId, "", 1,false);
        ((ChannelDetailDipView) holder.viewRef.get()).post(new DipTicketToastRunnable(this,view,ticketExchange));
    }
}
