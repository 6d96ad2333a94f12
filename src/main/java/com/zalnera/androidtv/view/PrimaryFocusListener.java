package com.zalnera.androidtv.view;

import android.view.View;

/**
 * A button of TVErrorView (the primary one here, the secondary through its subclass) grows a
 * little while the remote's focus is on it.
 */
class PrimaryFocusListener implements View.OnFocusChangeListener {
    final TVErrorView view;

    PrimaryFocusListener(TVErrorView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1f;
        v.setScaleX(scale);
        v.setScaleY(scale);
    }
}
