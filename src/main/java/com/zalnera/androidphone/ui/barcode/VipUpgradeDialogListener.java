/*
 * Upgrade prompt shown to accounts flagged by isMVip in place of the authorize dialog. Confirm
 * opens the VIP page with a tracking aid extra and leaves the scan screen beneath it; cancel
 * resumes scanning.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class VipUpgradeDialogListener implements SimpleDialog.OnCustomDialogListener {
    final BarcodeResultHandler owner;

    VipUpgradeDialogListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(owner.activity, VipActivity.class);
        Bundle trackingExtras = new Bundle();
        trackingExtras.putString("aid", "aph_scan_mvip_upgrade");
        intent.putExtras(trackingExtras);
        owner.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        owner.activity.restartScan();
    }
}
