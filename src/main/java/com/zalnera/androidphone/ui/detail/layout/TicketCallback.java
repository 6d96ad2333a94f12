/*
 * Receives the result of a ticket exchange and moves the response onto the UI thread of the
 * Activity hosting the detail view, posting a success or error runnable.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;

import com.zalnera.androidphone.ui.live.sportlivedetail.TicketExchangeCallback;

import java.lang.ref.WeakReference;

class TicketCallback implements TicketExchangeCallback {
	/**
	 * Weak, so a pending exchange does not keep the detail view alive; the runnables read it again
	 * when they run.
	 */
	WeakReference<ChannelDetailDipView> viewRef;

	TicketCallback(ChannelDetailDipView  view){
		viewRef = new WeakReference<ChannelDetailDipView>(view);
	}

	@Override
	public void onExchangeSuccess() {
		// Nothing is posted if the view was collected or its context is not an Activity, because
		// runOnUiThread needs an Activity.
		if (this.viewRef.get() != null && this.viewRef.get().getContext() instanceof Activity) {
			((Activity)this.viewRef.get().getContext()).runOnUiThread(new TicketSuccessRunnable(this));
		}

	}


	@Override
	public void onExchangeError(int errno) {
		if ((this.viewRef.get() == null) || (!(this.viewRef.get().getContext() instanceof Activity)))
			return;
		((Activity)this.viewRef.get().getContext()).runOnUiThread(new TicketErrorRunnable(this, errno));
	}

}
