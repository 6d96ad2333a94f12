/*
 * Applies a successful ticket exchange on the UI thread by starting the controller's countdown and
 * showing a success toast.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;

class PaySuccessRunnable implements Runnable {
    
    final PayResultCallback callback;
    
    PaySuccessRunnable(PayResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Checked again because the view may be collected, or its controller cleared, between
        // posting and running.
        if (callback.viewRef.get() != null 
                && callback.viewRef.get().controller != null) {
            callback.viewRef.get().controller.onCountdown();
            ToastUtils.showToast(callback.viewRef.get().getContext(), R.string.sports_ticket_success, Toast.LENGTH_SHORT);
        }
    }
}
