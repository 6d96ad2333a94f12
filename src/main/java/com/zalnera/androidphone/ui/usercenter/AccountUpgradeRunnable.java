/*
 * Runs on a ThreadPool worker. It fetches the upgrade record with the captured credentials and
 * clears the checker's requesting flag. If the fragment's activity is still alive, it stores the
 * returned snId and posts an AccountUpgradeUiRunnable to the UI thread when the reply calls for an
 * upgrade.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeRequest;

class AccountUpgradeRunnable implements Runnable {
    final String username;

    final String session;

    final String imei;

    final String pageId;

    final AccountUpgradeChecker owner;

    final String token_dfp;

    /**
     * The last parameter s is the DFP token read by the checker.
     */
    AccountUpgradeRunnable(AccountUpgradeChecker accountUpgradeChecker, String username, String session, String imei, String pageId, String s) {
        owner = accountUpgradeChecker;
        this.username = username;
        this.session = session;
        this.imei = imei;
        this.pageId = pageId;
        this.token_dfp = s;
    }

    @Override
    public void run() {
        AccountUpgrade accountUpgrade = AccountUpgradeRequest.fetchUpgrade(username, session, imei, pageId, token_dfp);
        // Cleared before the liveness checks, so a later checkAccountUpgrade can start again even
        // when the fragment is already gone.
        AccountUpgradeChecker.requesting = false;

        if (owner.weakRef.get() == null || owner.weakRef.get().getActivity() == null)
            return;
        Activity activity = owner.weakRef.get().getActivity();

        if (activity == null || activity.isFinishing()) return;

        if (accountUpgrade != null) {
            AccountPreferences.putSuningID(activity, accountUpgrade.snId);
        }
        // The prompt is posted only for errorCode "0" with a status other than "1"; for example,
        // errorCode "0" with status "2" launches it, while status "1" or any other error code ends
        // here.
        if (accountUpgrade != null && "0".equals(accountUpgrade.errorCode) && !"1".equals(accountUpgrade.status)) {
            activity.runOnUiThread(new AccountUpgradeUiRunnable(this, accountUpgrade));
        }
    }
}
