/*
 * Handles the clear-cache confirmation dialog for SettingFragment. Confirming logs a
 * usercenter.clean event through BipManager and runs a CacheClearTask on ThreadPool; cancelling
 * does nothing.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.SimpleDialog;

class SettingController implements SimpleDialog.OnCustomDialogListener {
    final SettingFragment fragment;

    SettingController(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        BipManager.onEvent(fragment.context, "usercenter.clean", BipManager.EventType.tk, null);
        ThreadPool.add(new CacheClearTask(this));
    }

    @Override
    public void onCancel() {
    }
}
