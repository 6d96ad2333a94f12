/*
 * Click handler for the upgrade button: it wraps the prepared upgrade URL in a ChannelType as
 * recTypeInfo and starts CategoryWebActivity for result with request code 100, which
 * AccountUpgradeActivity.onActivityResult checks to detect a cancel.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

class AccountUpgradeButtonListener implements View.OnClickListener {
    final String alertUrl;
    final AccountUpgradeActivity activity;

    AccountUpgradeButtonListener(AccountUpgradeActivity activity, String alertUrl) {
        this.activity = activity;
        this.alertUrl = alertUrl;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CategoryWebActivity.class);
        ChannelType channel = new ChannelType();
        channel.recTypeInfo = alertUrl;
        intent.putExtra("_type", channel);
        activity.startActivityForResult(intent, 100);
    }
}
