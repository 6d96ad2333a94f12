package com.zalnera.androidphone.ui.detail.layout;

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
		// Code 108 gets its own message; every other code shares the second message.
		if (this.errorCode == 108)
			text = this.callback.viewRef.get().getContext().getString(R.string.sports_ticket_error1);
		else
			text = this.callback.viewRef.get().getContext().getString(R.string.sports_ticket_error2);
		ToastUtils.showToast(this.callback.viewRef.get().getContext(), text, Toast.LENGTH_SHORT);
	}

}
