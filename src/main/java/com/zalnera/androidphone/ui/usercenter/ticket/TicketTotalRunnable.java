/*
 * Worker-thread body for requestTotalAsync; it reports to the requester's own callback.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

class TicketTotalRunnable implements Runnable {
	final TicketRequester requester;

	TicketTotalRunnable(TicketRequester req) {
		requester = req;
	}

	@Override
	public void run() {
		requester.requestTotal(requester.callback);
	}
}
