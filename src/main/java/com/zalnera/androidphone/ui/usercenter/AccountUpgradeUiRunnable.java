/*
 * Runs on the UI thread and passes the fetched upgrade to the entry fragment's
 * launchAccountUpgrade, reaching the fragment through the posting runnable's checker.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;

class AccountUpgradeUiRunnable implements Runnable {
    final AccountUpgradeRunnable owner;
    final AccountUpgrade upgrade;
    AccountUpgradeUiRunnable(AccountUpgradeRunnable accountUpgradeRunnable, AccountUpgrade accountUpgrade) {
        owner = accountUpgradeRunnable;
        upgrade = accountUpgrade;
    }

    @Override
    public void run() {
        // The fragment may have been collected between posting and running, so the weak reference
        // is checked again.
        if (owner.owner.weakRef.get() != null) {
            owner.owner.weakRef.get().launchAccountUpgrade(upgrade);
        }
    }
}
