/*
 * Runs a search when the keyboard's search action is pressed, hiding the keyboard first. Returning
 * true marks that action handled, and every other action returns false for default handling.
 */
package com.zalnera.androidphone.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.hideKeyboard();
            fragment.search();
            return true;
        }
        return false;
    }
}
