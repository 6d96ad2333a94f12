/*
 * Starts a background account-upgrade lookup for the user-center entry fragment when a user is
 * logged in. checkAccountUpgrade reads the login state and credentials from AccountPreferences and
 * hands them to an AccountUpgradeRunnable on ThreadPool. The static requesting flag is set here
 * and cleared by that runnable, so a second lookup cannot start while one is in flight.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.ThreadPool;

import java.lang.ref.WeakReference;

class AccountUpgradeChecker {
    /**
     * Weak so that a queued lookup does not keep a closed fragment alive; each use re-checks it
     * for null.
     */
    final WeakReference<UserCenterEntryFragment> weakRef;
    /**
     * Static, so it is shared by every checker instance rather than kept per fragment.
     */
    static boolean requesting = false;

    AccountUpgradeChecker(UserCenterEntryFragment weakRef) {
        this.weakRef = new WeakReference<>(weakRef);
    }

    final void checkAccountUpgrade(final String pageId) {
        if (weakRef.get() == null || weakRef.get().getContext() == null)
            return;
        if (requesting) return;
        if (AccountPreferences.getLogin(weakRef.get().getContext())) {
            final String username = AccountPreferences.getUsername(weakRef.get().getContext());
            final String session = AccountPreferences.getLoginToken(weakRef.get().getContext());
            final String imei = DataCommon.getDeviceId(weakRef.get().getContext());
            final String token_dfp = AccountPreferences.getDfpToken(weakRef.get().getContext());
            // Without both a username and a session token no request is made and the flag stays
            // false.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(session))
                return;
            requesting = true;
            ThreadPool.add(new AccountUpgradeRunnable(this, username, session, imei, pageId, token_dfp));
        }
    }
}
