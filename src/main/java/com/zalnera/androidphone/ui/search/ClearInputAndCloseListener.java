/*
 * Empties the search box, removes its focus and puts the fragment into state 0.
 * SearchTouchListener is what moves it to state 1.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ClearInputAndCloseListener implements View.OnClickListener {
    final SearchFragment fragment;

    ClearInputAndCloseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchInput.setText("");
        fragment.searchInput.clearFocus();
        fragment.applyState(0);
    }
}
