/*
 * Handles a tap on a history list row: sets the search source to 5, reports the click with the
 * current trimmed input, then runs the activity's search.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.dac.search.DacSender;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    HistoryItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.searchSource = 5;
        String keyword = activity.searchInput.getText().toString().trim();
        // position is zero-based, so the report gets a one-based rank; the first row is sent as 1.
        DacSender.sendClick(activity, keyword, position + 1);
        activity.performSearch();
    }
}
