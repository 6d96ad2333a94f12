/*
 * Runs on the UI thread after a failed ticket exchange and shows a short toast. Error code 108
 * selects the first ticket error message and every other code selects the second.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;

class PayFailRunnable implements Runnable {

    final PayResultCallback callback;
    final int errorCode;
    
    PayFailRunnable(PayResultCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }
    
    @Override
    public void run() {
        String toast = null;
        View view = callback.viewRef.get();
        // The mask view is held weakly and may be collected before this runs; in that case no
        // toast is shown.
        if (view == null) {
            return;
        }
        if(errorCode == 108) {            
            toast = view.getContext().getString(R.string.sports_ticket_error1);
        }
        else {
            toast = view.getContext().getString(R.string.sports_ticket_error2);
        }
        ToastUtils.showToast(view.getContext(), toast, Toast.LENGTH_SHORT);
    }
    
}
