package com.zalnera.androidtv.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * LEFT on the secondary button of TVErrorView moves the focus to the primary button, when that
 * one is shown.
 */
final class SecondaryKeyListener implements View.OnKeyListener {
    final TVErrorView view;

    SecondaryKeyListener(TVErrorView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN
                && view.primaryButton.getVisibility() == View.VISIBLE) {
            view.primaryButton.requestFocus();
            return true;
        }
        return false;
    }
}
