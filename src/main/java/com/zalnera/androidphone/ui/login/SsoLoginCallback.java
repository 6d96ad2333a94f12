/*
 * Receives single sign-on results for a LoginFragment held by weak reference, updating its
 * progress and finishing the login. Progress messages show the host's progress view. Success and
 * error hide that view, but only while the fragment and its activity are still alive.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.model.User;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.login.sso.SsoCallback;

import java.lang.ref.WeakReference;

class SsoLoginCallback implements SsoCallback {

    private WeakReference<LoginFragment> fragmentRef = null;
    
    SsoLoginCallback(LoginFragment fragment) {
        fragmentRef = new WeakReference<LoginFragment>(fragment);
    }
    
    @Override
    public void onSuccess(final User user) {
        // Results that arrive after the fragment or its activity is gone are ignored.
        if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null || fragmentRef.get().getActivity().isFinishing()) {
            return;
        }
        fragmentRef.get().showHostProgress(false, "");
        // A null user only hides the progress, and nothing finishes.
        if (user != null) {
            fragmentRef.get().startBackgroundServices();
            LogUtils.info("login success with sso ->");
            // Background services are started before finishing with result 0 and the user.
            fragmentRef.get().finishWithResult(0, user.errorMsg, user);
        }
    }

    @Override
    public void onMessage(String message) {
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().showHostProgress(true, message);
        }
    }
    
    @Override
    public void onError(Throwable error, boolean loginByNeedAuth) {
        if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null || fragmentRef.get().getActivity().isFinishing()) {
            return;
        }
        fragmentRef.get().showHostProgress(false, "");

        // Errors flagged loginByNeedAuth are not shown as a toast.
        if (!loginByNeedAuth) {
            ToastUtil.showLongMsg(fragmentRef.get().context, error.getMessage());
        }    
    }
    
}
