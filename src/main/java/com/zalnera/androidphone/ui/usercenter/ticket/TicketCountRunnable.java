/*
 * Runs on the UI thread to toggle the fragment's content. Only for a positive count does it set
 * the text, for example "x3" for 3.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

class TicketCountRunnable implements Runnable {

	final TicketCountCallback callback;
	final boolean success;
	final int count;
	
	TicketCountRunnable(TicketCountCallback cb, boolean s ,int c){
		callback = cb;
		success = s;
		count = c;
	}
	
	@Override
	public void run() {
		callback.fragment.showTicketContent(success);
		if(success){
			callback.fragment.ticketNumView.setText("x" + count);
		}
	}
}
