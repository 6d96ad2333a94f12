/*
 * Click listener whose onClick does nothing. It keeps the history adapter it was created with.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SearchHistoryViewAdapter adapter;

    EmptyClickListener(SearchHistoryViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
