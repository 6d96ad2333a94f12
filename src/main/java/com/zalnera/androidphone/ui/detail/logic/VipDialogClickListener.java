/*
 * Handles the OK button of the buy dialog built by showBuyDialog. It opens VipActivity with a
 * bundle carrying the video id under "fromvid" and "aid" set to "neirong", then closes the dialog.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.utils.ActivityLauncher;

final class VipDialogClickListener implements View.OnClickListener {
    final long vid;
    final Context context;
    final AlertDialog dialog;

    VipDialogClickListener(long vid, Context context, AlertDialog dialog) {
        this.vid = vid;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putLong("fromvid", vid);
        b.putString("aid", "neirong");
        ActivityLauncher.startActivity(context, VipActivity.class, b);
        // Uses dismiss rather than cancel, so a cancel listener on the dialog is not triggered,
        // unlike the cancel button's handler.
        dialog.dismiss();
    }
}
