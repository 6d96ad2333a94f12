/*
 * Click handler for mobile-network autoplay. Turning it on goes through a confirmation dialog, and
 * the dialog's confirm callback enables it. Turning it off happens at once.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.layout.SimpleDialog;

class SettingsWifiAutoplayClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsWifiAutoplayClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An unchecked box means the user is enabling autoplay. This dialog passes true for the
        // outside-touch key, unlike the clear-cache dialog.
        if (!activity.mobileAutoplayCheckbox.isChecked()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_touch_out_side", true);
            bundle.putString("content", "允许无wifi联网时自动播放，会消耗您的话费套餐流量，建议关闭");
            new SimpleDialog(activity, new WifiAutoplayDialogListener(this), bundle).show();
        } else {
            activity.onMobileAutoplayToggled(false);
        }
    }
}
