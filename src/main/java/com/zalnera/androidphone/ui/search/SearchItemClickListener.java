/*
 * Runs a search with the search box text when a list item is tapped, after reporting the click and
 * hiding the keyboard.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.dac.search.DacSender;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    final SearchResultActivity activity;

    SearchItemClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.sourceType = 5;
        String keyword = activity.searchInput.getText().toString().trim();

        // position + 1 turns the 0-based index into a 1-based one, so the third row reports 3.
        DacSender.sendClick(activity, keyword, position + 1);

        activity.hideKeyboard();
        activity.search(keyword);
        activity.saveSearchHistory(keyword);
    }
}
