/*
 * Close-button listener for the episode dialog; a click dismisses the adapter's shared
 * detailDialog so it can be shown again later.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final DownloadFolderAdapter adapter;

    DialogDismissListener(DownloadFolderAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.detailDialog.dismiss();
    }
}
