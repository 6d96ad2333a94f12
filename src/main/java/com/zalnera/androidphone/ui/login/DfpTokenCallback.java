/*
 * Receives the result of a device fingerprint token request. On success it stores the token in
 * AccountPreferences, using the parent callback's context; CaptchaRequestTask and RegisterTask
 * read it from there. A failure is only logged, so any previously stored token stays in place.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.mivaro.fpinterface.FpTokenCallback;

class DfpTokenCallback implements FpTokenCallback {

    final DeviceFpInitCallback parent;

    DfpTokenCallback(DeviceFpInitCallback p) {
        parent = p;
    }


    @Override
    public void onFail(String message) {
        LogUtils.error("获取苏宁dfpToken失败   " + message);

    }

    @Override
    public void onSuccess(String token) {
        LogUtils.info("dfpToken get success" + token);
        AccountPreferences.setDfpToken(parent.context, token);
    }
}
