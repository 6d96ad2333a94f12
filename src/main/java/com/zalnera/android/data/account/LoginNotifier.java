/*
 * Delivers onLogin to one listener; AccountManager posts one of these per listener.
 */
package com.zalnera.android.data.account;

final class LoginNotifier implements Runnable {

    final AccountListener listener;

    LoginNotifier(AccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLogin();
    }

}
