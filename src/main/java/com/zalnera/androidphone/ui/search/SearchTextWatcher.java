/*
 * Keeps the search box's side buttons in step with its text, and marks any edit as sourceType 1,
 * the value SearchTask later reports.
 */
package com.zalnera.androidphone.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
    final SearchResultActivity activity;

    SearchTextWatcher(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Non-empty text swaps the voice button for the clear button; emptying the box swaps them
        // back.
        if (s.length() > 0)
        {
            activity.voiceSearchView.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.voiceSearchView.setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Every text change overwrites sourceType with 1, whatever value was set before.
        activity.sourceType = 1;
    }
}
