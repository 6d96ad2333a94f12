package com.zalnera.androidphone.utils;

import com.zalnera.android.data.model.User;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.auth.IAuthUiListener;

/**
 * The sign-up a page link opens (pptv://page/usercenter/register): nothing waits for its end, so
 * it is only logged (a new account signs in by itself).
 */
class RegisterListener implements IAuthUiListener {

    @Override
    public void onComplete(User user) {
        LogUtils.info("register from link: done" + (user == null ? "" : " as " + user.getName()));
    }

    @Override
    public void onError(String message) {
        LogUtils.error("register from link: " + message);
    }

    @Override
    public void onCancel() {
        LogUtils.info("register from link: cancelled");
    }
}
