/*
 * Passes the ticket-count result from the worker thread to MovieTicketFragment on the UI thread,
 * and drops it once the host activity is gone or finishing.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.app.Activity;

class TicketCountCallback extends TicketCallbackAdapter {

	final MovieTicketFragment fragment;
	
	TicketCountCallback(MovieTicketFragment f){
		fragment = f;
	}
	@Override
	public void onTicketCount(boolean success, int number) {

		if (fragment.context == null || ((Activity) fragment.context).isFinishing()){
			return ;
		}
		// A failed request, or a count of 0 or -1, shows the empty view.
		boolean result = success && number > 0;

		((Activity) fragment.context).runOnUiThread(new TicketCountRunnable(this, result,number));
	}
}
