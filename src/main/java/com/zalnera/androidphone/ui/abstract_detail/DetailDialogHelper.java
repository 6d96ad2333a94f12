/*
 * Component that gives other code access to the activity's shared dialog: it can dismiss it, show
 * a view or the download list in it, and fetch the download receiver.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.view.View;

import com.zalnera.androidphone.ui.detail.layout.serials.DownloadCompleteReceiver;

public final class DetailDialogHelper implements ActivityComponent {

    final AbstractDetailActivity activity;

    public DetailDialogHelper(AbstractDetailActivity activity) {
        this.activity = activity;
    }

    public void dismissDialog() {
        // Does nothing when no dialog was created yet or it is already hidden.
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    public void showView(View view) {
        activity.showInDialog(view);
    }

    public void showDownloadDialog() {
        activity.showDownloadDialog();
    }

    /**
     * Null until the activity's first onResume.
     */
    public DownloadCompleteReceiver getDownloadReceiver() {
        return activity.downloadReceiver;
    }
}
