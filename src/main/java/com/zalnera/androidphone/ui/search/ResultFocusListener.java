/*
 * Hides the result screen's soft keyboard whenever the watched view loses focus. Gaining focus
 * does nothing, so the keyboard is never opened from here.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ResultFocusListener implements View.OnFocusChangeListener {
    final SearchResultActivity activity;

    ResultFocusListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideKeyboard();
        }
    }
}
