/*
 * Runnable that closes the activity held by an AuthCodeTask once an OAuth login finishes. On
 * success it marks the activity result as OK, and on failure it shows a login-failure toast; it
 * then finishes the activity in both cases.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

class OAuthResultRunnable implements Runnable {
    
    final AuthCodeTask activityHolder;
    final boolean success;
    
    OAuthResultRunnable(AuthCodeTask holder, boolean success) {
        
        this.activityHolder = holder;
        this.success = success;
    }
    
    @Override
    public void run() {
        
        try {
            if (success) {
                activityHolder.activityRef.get().setResult(Activity.RESULT_OK);
            } else {
                Toast.makeText((Context) activityHolder.activityRef.get(), R.string.share_login_fail, Toast.LENGTH_SHORT).show();
            }
            //无论登录是否成功，都调用finish()，处理这个临时Activity
            activityHolder.activityRef.get().finish();
        } catch (Exception e) {
            // Any exception thrown while reaching or finishing the activity is logged and
            // swallowed.
            LogUtils.error(e.toString());
        }
    }
    
}
