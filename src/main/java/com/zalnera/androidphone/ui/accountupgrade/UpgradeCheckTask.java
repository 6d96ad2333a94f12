/*
 * Background job queued after an upgrade completes: it asks the upgrade endpoint again with the
 * stored username, login token, device ID and DFP token and no scene, then stores the returned
 * snId in AccountPreferences.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;

class UpgradeCheckTask implements Runnable {
    final AccountUpgradeActivity activity;

    UpgradeCheckTask(AccountUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountUpgrade accountUpgrade = AccountUpgradeRequest.fetchUpgrade(
                AccountPreferences.getUsername(activity),
                AccountPreferences.getLoginToken(activity),
                DataCommon.getDeviceId(activity),
                "",
                AccountPreferences.getDfpToken(activity)
        );
        // A failed request or an empty response leaves the stored ID unchanged.
        if (accountUpgrade != null) {
            AccountPreferences.putSuningID(activity, accountUpgrade.snId);
        }
    }
}
