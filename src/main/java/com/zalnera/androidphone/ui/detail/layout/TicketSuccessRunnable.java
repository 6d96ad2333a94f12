/*
 * Runs on the UI thread after a successful ticket exchange: it tells the view's listener of
 * success and shows a success toast.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;

class TicketSuccessRunnable implements Runnable {
	final TicketCallback ticketCallback;

	TicketSuccessRunnable(TicketCallback paramTicketCallback){
		this.ticketCallback = paramTicketCallback;
	}

	@Override
	public void run() {
		// If the view is gone or has no listener, neither the notification nor the toast happens.
		if((this.ticketCallback.viewRef.get() != null)&&(this.ticketCallback.viewRef.get().listener != null)) {
            this.ticketCallback.viewRef.get().listener.onSuccess();
            ToastUtils.showToast(this.ticketCallback.viewRef.get().getContext(), R.string.sports_ticket_success, Toast.LENGTH_SHORT);
        }

	}

}
