/*
 * Receives a ticket exchange result and hands it to the UI thread through the mask view's
 * Activity, posting PaySuccessRunnable on success or PayFailRunnable on failure.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.live.sportlivedetail.TicketExchangeCallback;

import java.lang.ref.WeakReference;

class PayResultCallback implements TicketExchangeCallback {
	
	/**
	 * Weak so that a pending exchange does not keep the mask view alive; both runnables read it
	 * again when they run.
	 */
	WeakReference<LiveVideoMaskView> viewRef;
	
	PayResultCallback(LiveVideoMaskView maskView) {
		viewRef = new WeakReference<LiveVideoMaskView>(maskView);
	}
	
	@Override
    public void onExchangeSuccess() {
        LogUtils.debug("PayLayerOnMask onSuccess");
        // Success is posted only when a controller exists to start the countdown; failure needs
        // just the view and an Activity context.
        if (viewRef.get() != null 
        		&& viewRef.get().controller != null
        		&& viewRef.get().getContext() instanceof Activity) {
            ((Activity)viewRef.get().getContext()).runOnUiThread(new PaySuccessRunnable(this));
        }
    }

    @Override
    public void onExchangeError(int errCode) {
        LogUtils.debug("PayLayerOnMask onFail");
        if (viewRef.get() != null && viewRef.get().getContext() instanceof Activity) {
            ((Activity)viewRef.get().getContext()).runOnUiThread(new PayFailRunnable(this, errCode));
        }
    }

}
