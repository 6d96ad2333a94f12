/*
 * Shows a toast for a failed ticket exchange, picking the message by error code.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;

class TicketErrorRunnable implements Runnable {
	final int errorCode;
	final TicketCallback callback;

	TicketErrorRunnable(TicketCallback paramTicketCallback, int paramInt){
		this.callback = paramTicketCallback;
		this.errorCode = paramInt;
	}

	@Override
	public void run() {
		String text;
		// The view may have been collected between posting and running, so it is checked again
		// here.
		if (this.callback.viewRef.get() == null)
			return;
		Context context = this.callback.viewRef.get().getContext();
		// Code 108 gets the first message; every other code, e.g. 0 or 500, gets the second.
		if (this.errorCode == 108)
			text = context.getString(R.string.sports_ticket_error1);
		else
			text = context.getString(R.string.sports_ticket_error2);
		ToastUtils.showToast(context, text, Toast.LENGTH_SHORT);
	}

}
