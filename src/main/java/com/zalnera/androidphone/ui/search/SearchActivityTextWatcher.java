/*
 * Watches the activity's search text: every edit sets searchSource to 1, and after each change the
 * voice search view and clear button trade visibility.
 */
package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchActivityTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchActivityTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchSource = 1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text hides voice search and shows the clear button; empty text restores voice
        // search, so this watcher never shows both together.
        if (s.length() > 0) {
            activity.voiceSearchView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.voiceSearchView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
