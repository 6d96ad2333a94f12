/*
 * Component that opens the activity's share flow, which shows a toast instead when share data is
 * missing.
 */
package com.zalnera.androidphone.ui.abstract_detail;

public final class ShareLauncher implements ActivityComponent {

    final AbstractPlayerActivity activity;

    public ShareLauncher(AbstractPlayerActivity activity) {
        this.activity = activity;
    }

    public void openShareDialog() {
        activity.share();
    }
}
