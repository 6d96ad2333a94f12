/*
 * Click handler that tells the dialog's listener, if one is set, about a cancel and then always
 * dismisses the DownloadAppDialog.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.view.View;

/**
 * 取消的点击事件监听
 */
class CancelClickListener implements View.OnClickListener {

    final DownloadAppDialog dialog;

    CancelClickListener(DownloadAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
        this.dialog.dismiss();
    }
}
