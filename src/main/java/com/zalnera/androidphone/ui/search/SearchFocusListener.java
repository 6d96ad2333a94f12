/*
 * Hides the keyboard when the search box loses focus. Nothing happens when it gains focus.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    SearchFocusListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if (!focused) {
            fragment.hideKeyboard();
        }
    }
}
