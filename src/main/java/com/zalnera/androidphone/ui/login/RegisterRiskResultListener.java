/*
 * Receives the outcome of the image risk check that RegisterSubmitClickListener starts. Only
 * onError acts: code 0 proceeds to registration, and any other code shows the returned message as
 * a toast. onVerify does nothing.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.riskcontrol.RiskVerifyCallback;

class RegisterRiskResultListener implements RiskVerifyCallback {

    final RegisterSubmitClickListener parent;

    RegisterRiskResultListener(RegisterSubmitClickListener p) {
        parent = p;
    }

    @Override
    public void onVerify(String uuid, String authCode) {

    }

    @Override
    public void onError(int code, String errorRiskMsg) {
        // A code of 0 arriving through onError is treated as a passed check and triggers
        // submitRegistration.
        if (code == 0) {
            parent.activity.submitRegistration();
            return;
        }
        ToastUtil.showShortMsg(parent.activity.getApplicationContext(), errorRiskMsg);
    }
}
