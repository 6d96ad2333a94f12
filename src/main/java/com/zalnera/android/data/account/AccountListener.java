/*
 * Callbacks that AccountManager posts to the main thread after login or logout.
 */
package com.zalnera.android.data.account;

public interface AccountListener {

    void onLogin();

    void onLogout();

}
