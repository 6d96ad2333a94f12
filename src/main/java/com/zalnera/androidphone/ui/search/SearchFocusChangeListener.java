/*
 * Hides the activity's keyboard whenever the watched view loses focus; gaining focus does nothing.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {

    final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideKeyboard();
        }
    }
}
