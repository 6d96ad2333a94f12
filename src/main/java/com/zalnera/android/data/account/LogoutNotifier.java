/*
 * Delivers onLogout to one listener; AccountManager posts one of these per listener.
 */
package com.zalnera.android.data.account;

final class LogoutNotifier implements Runnable {

    final AccountListener listener;

    LogoutNotifier(AccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onLogout();
    }

}
