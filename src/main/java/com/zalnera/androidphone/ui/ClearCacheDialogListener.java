/*
 * Handles the clear-cache confirmation dialog. Confirming shows the progress overlay, logs a
 * usercenter.clean event and queues ClearCacheRunnable on the thread pool. Cancelling leaves
 * everything unchanged.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleDialog.OnCustomDialogListener;

class ClearCacheDialogListener implements OnCustomDialogListener {

    final SettingsClearCacheClickListener parent;

    ClearCacheDialogListener(SettingsClearCacheClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        /* don't do anything */
    }

    @Override
    public void onConfirm() {
        // The overlay is shown before the work is queued, and the handler hides it again when
        // ClearCacheRunnable sends message 1.
        parent.activity.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
        BipManager.onEvent(parent.activity, "usercenter.clean", BipManager.EventType.tk, null);
        ThreadPool.add(new ClearCacheRunnable(this));
    }
}
