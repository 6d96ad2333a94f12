package com.zalnera.androidtv.ui;

import android.view.View;

/**
 * A history row (or its action) focused: the header counts it, "n" of the total.
 */
final class HistoryFocusListener implements View.OnFocusChangeListener {
    final TVHistoryActivity activity;

    HistoryFocusListener(TVHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v.getTag() instanceof Integer) {
            activity.currentIndex = (Integer) v.getTag();
            activity.currentIndexView.setText(String.valueOf(activity.currentIndex + 1));
        }
    }
}
