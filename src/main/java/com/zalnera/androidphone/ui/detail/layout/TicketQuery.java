/*
 * Asks for a ticket count. startQuery runs a DipTicketRunnable on a new thread. A result reported
 * to onTicketCount is posted to the detail view as a TicketViewUpdater when it succeeds and the
 * view is still alive.
 */
package com.zalnera.androidphone.ui.detail.layout;

import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicket;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class TicketQuery implements MovieTicketListener {
	WeakReference<ChannelDetailDipView> viewRef;
    /**
     * Id of the video the count is queried for, taken from Video.vid by TicketQueryClickListener.
     */
    long ticketId;
	TicketQuery(ChannelDetailDipView channelDetailView, long ticketId){
		viewRef = new WeakReference<ChannelDetailDipView>(channelDetailView);
        this.ticketId = ticketId;

	}

	/**
	 * Each call starts its own thread.
	 */
	final void startQuery() {
		new Thread(new DipTicketRunnable(this)).start();
	}

	@Override
	public void onTicketCount(boolean success, int percent) {
        // A failed count or a collected view leaves the ticket row unchanged.
        if((null != viewRef)&&(viewRef.get() != null)) {
            if (success) {
                viewRef.get().post(new TicketViewUpdater(this, percent));
            }
        }
	}

	@Override
	public void onTicketList(boolean success, ArrayList<MovieTicket> list){

	}
}
