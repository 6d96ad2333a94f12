/*
 * Responds to a tap on a suggestion row. It sets the search source to 5, reports the click with
 * the box's trimmed text and position, then runs the search.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.dac.search.DacSender;

class SearchSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

    SearchSuggestClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.source = 5;

        String requestKeywords = fragment.searchInput.getText().toString().trim();
        // The position is made 1-based, so the first row is reported as 1.
        DacSender.sendClick(fragment.context, requestKeywords, position + 1);

        fragment.search();
    }
}
