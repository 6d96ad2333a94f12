package com.zalnera.androidphone.ui.barcode;

import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialog;

/**
 * The scanned code asks for a signed-in user: confirm opens the sign-in (its result comes back
 * through onRemoteActivityResult), cancel goes back to scanning.
 */
class LoginRequiredDialogListener implements SimpleDialog.OnCustomDialogListener {

    final BarcodeResultHandler owner;

    LoginRequiredDialogListener(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        PPTVAuth.login(owner.activity, 12);
    }

    @Override
    public void onCancel() {
        owner.activity.restartScan();
    }
}
