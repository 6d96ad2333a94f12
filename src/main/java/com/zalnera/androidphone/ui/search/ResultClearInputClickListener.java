/*
 * Empties the result screen's search box and moves focus into it, ready for a new keyword.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ResultClearInputClickListener implements View.OnClickListener
{
    final SearchResultActivity activity;

    ResultClearInputClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.searchInput.setText("");
        activity.searchInput.requestFocus();
    }
}
