/*
 * Runs a search from the keyboard's search action, hiding the keyboard before searching.
 */
package com.zalnera.androidphone.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActivityEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchActivityEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideKeyboard();
            activity.performSearch();
            handled = true;
        }
        return handled;
    }
}
