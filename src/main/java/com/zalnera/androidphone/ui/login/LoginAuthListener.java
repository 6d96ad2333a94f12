/*
 * Carries the outcome of an SSO authorization back to the login activity. The complete and error
 * callbacks do nothing once the activity is finishing; otherwise they hide its progress indicator
 * and either hand the returned user to the activity's login fragment or show the message as a long
 * toast.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.model.User;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.auth.IAuthUiListener;

class LoginAuthListener implements IAuthUiListener {
    
    final LoginActivity activity;
    
    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Cancellation does nothing, so a progress indicator that is showing stays as it is.
     */
    @Override
    public void onCancel() {
        // ignore
    }
    
    @Override
    public void onComplete(User user) {
        if (!this.activity.isFinishing()) {
            this.activity.showProgress(false, "");
            // A null user still hides the progress indicator, but nothing is reported to the
            // fragment.
            if (user != null) {
                // The account tab hands the result back. Code 0 is passed along with the user's own
                // message.
                this.activity.pptvLoginFragment.finishWithResult(0, user.errorMsg, user);
                LogUtils.info("login success with sso ->");
            }
        }
    }
    
    @Override
    public void onError(String message) {
        if (!this.activity.isFinishing()) {
            this.activity.showProgress(false, "");
            ToastUtil.showLongMsg(this.activity.getApplicationContext(), message);
        }
    }
}
