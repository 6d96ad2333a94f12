/*
 * Close button handler that defers to AccountUpgradeActivity.onBackPressed, so it obeys the same
 * force-upgrade rule as the back key.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final AccountUpgradeActivity activity;

    CloseButtonListener(AccountUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
