/*
 * Component that lets other code pass a request code and result code to the activity, which
 * delivers them with null data to lifecycle listeners.
 */
package com.zalnera.androidphone.ui.abstract_detail;

public final class ActivityResultHelper implements ActivityComponent {

    final AbstractDetailActivity activity;

    public ActivityResultHelper(AbstractDetailActivity activity) {
        this.activity = activity;
    }

    public void forwardActivityResult(int expect, int result) {
        activity.handleActivityResult(expect, result);
    }
}
