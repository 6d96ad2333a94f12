/*
 * Runs QQ login through the Tencent SDK. `login` creates the `Tencent` instance on first use and
 * starts server-side authorization with a `QqAuthListener`. It also keeps the callback, so that
 * `onActivityResult` can pass the returned intent to a new listener bound to that same callback.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.util.LogUtils;
import com.tencent.tauth.Tencent;

public class QqSsoAgent extends SsoAgent {

    private Tencent tencent = null;
    private SsoCallback callback;

    QqSsoAgent(Activity activity, String appId, String scope) {
        super(activity, SsoType.QQ, appId, scope);
    }

    @Override
    public void logout() {
        // Checks both that the SDK instance exists and that the weakly held activity is still
        // alive.
        if (tencent != null && activityRef.get() != null) {
            tencent.logout(activityRef.get());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored, so they never reach the QQ SDK.
        if (requestCode == 11101) {
            Tencent.handleResultData(data, new QqAuthListener(this, callback));
        }
    }

    @Override
    public void login(SsoCallback callback) {
        try {
            if (tencent == null) {
                tencent = Tencent.createInstance(appId, activityRef.get().getApplicationContext());
            }

            // a still valid session is only logged out, no new authorization is started
            if (!tencent.isSessionValid()) {
                // The callback is stored only when authorization actually starts. Until then
                // `onActivityResult` would build its listener with a `null` callback.
                this.callback = callback;
                final QqAuthListener listener = new QqAuthListener(this, callback);
                tencent.loginServerSide(activityRef.get(), scope, listener);
            } else {
                logout();
            }
        } catch (Exception e) {
            // Failures such as a collected activity are only logged; the caller's callback is
            // never notified.
            LogUtils.error("jdoe tencent sso login error:" + e, e);
        }
    }
}
