/*
 * Handles results of the email binding request on the UI thread for BoundMailActivity.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class BoundMailHandler extends Handler {

    final BoundMailActivity activity;
    
    BoundMailHandler(BoundMailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        // Every message ends the pending request, so the button is re-enabled and the progress bar
        // hidden before the type is checked.
        activity.bindButton.setEnabled(true);
        activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        // what 1 carries a failure text that is only shown as a toast.
        if (msg.what == 1) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), "" + msg.obj);
        } else if (msg.what == 2) {
            if (!activity.isFinishing()) {
                activity.showTipDialog();
            }
            activity.emailTips.setText(R.string.bd_mail_tip1);
            activity.bindButton.setText(R.string.resend_email);
            ToastUtil.showShortMsg(activity.getApplicationContext(), "" + msg.obj);
            activity.isDone = true;
        }
    }

}
