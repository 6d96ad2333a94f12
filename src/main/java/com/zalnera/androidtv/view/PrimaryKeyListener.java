package com.zalnera.androidtv.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * RIGHT on the primary button of TVErrorView moves the focus to the secondary button, when that
 * one is shown.
 */
final class PrimaryKeyListener implements View.OnKeyListener {
    final TVErrorView view;

    PrimaryKeyListener(TVErrorView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN
                && view.secondaryButton.getVisibility() == View.VISIBLE) {
            view.secondaryButton.requestFocus();
            return true;
        }
        return false;
    }
}
