package com.zalnera.androidphone.ui.history;

import android.view.View;

/**
 * Closes the history popup when the attached view is clicked, by calling finish on the stored
 * activity.
 */
class CloseClickListener implements View.OnClickListener {

    final HistoryPopupActivity activity;

    CloseClickListener(HistoryPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
