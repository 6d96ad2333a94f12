/*
 * Empties the search box but keeps the user there by giving the box focus again, unlike
 * ClearInputAndCloseListener.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    ClearInputClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchInput.setText("");
        fragment.searchInput.requestFocus();
    }
}
