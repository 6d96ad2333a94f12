/*
 * Receives each verify attempt first, then its outcome as a code and a message.
 */
package com.zalnera.androidphone.ui.riskcontrol;

public interface RiskVerifyCallback {

    void onVerify(String uuid, String authCode);

    void onError(int code, String message);
}
