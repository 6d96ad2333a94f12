package com.zalnera.androidtv.ui;

import android.view.ViewTreeObserver;

/**
 * Loads the history once the list has been laid out (rows are then scaled to its real size), and
 * stops listening.
 */
final class HistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TVHistoryActivity activity;

    HistoryLayoutListener(TVHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        activity.listLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.loadHistory();
    }
}
