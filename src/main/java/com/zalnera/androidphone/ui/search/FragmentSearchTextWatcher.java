/*
 * Watches the fragment's search text: every edit sets the fragment's source to 1, and after each
 * change the voice search view and clear button swap visibility depending on whether any text
 * remains.
 */
package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FragmentSearchTextWatcher implements TextWatcher {

    final SearchFragment fragment;

    FragmentSearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.source = 1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text hides voice search and shows clear; empty text, such as after a full
        // delete, does the reverse.
        if (s.length() > 0) {
            fragment.voiceSearchView.setVisibility(View.GONE);
            fragment.clearButton.setVisibility(View.VISIBLE);
        } else {
            fragment.voiceSearchView.setVisibility(View.VISIBLE);
            fragment.clearButton.setVisibility(View.GONE);
        }
    }
}
