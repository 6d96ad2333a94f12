/*
 * Callbacks a payment flow uses to toggle a loading state and to report a completed login.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

public interface PayStateListener {
    void showLoading(boolean isDialog);
    void hideLoading();
    void onLoginSuccess();

}
