/*
 * Click handler that opens the VIP center for the query's ticket when no tickets remain, and
 * otherwise starts the ticket query.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class DipClickListener implements View.OnClickListener {
    final TicketViewUpdater holder;

    DipClickListener(TicketViewUpdater holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.ticketCount <= 0) {
            ((ChannelDetailDipView) holder.query.viewRef.get()).openVipCenter(holder.query.ticketId);
        } else {
            holder.query.startQuery();
        }
    }
}
