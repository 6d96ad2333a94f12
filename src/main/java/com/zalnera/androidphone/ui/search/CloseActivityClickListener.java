/*
 * Click handler that finishes the search result activity, closing the screen from whichever view
 * it is attached to.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener
{
    final SearchResultActivity activity;

    CloseActivityClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
