/*
 * Opens AboutUsActivity from the settings screen and reports a p_menu_buttons_click event to
 * AccountManager with a fixed label.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;

class SettingsAboutClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsAboutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
        AccountManager.reportEvent(activity, "p_menu_buttons_click", "P\u83dc\u5355\uff1a\u5173\u4e8e\u6211\u4eec");
    }
}
