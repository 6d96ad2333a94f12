/*
 * Shows or hides the result content layout when a tip is selected: position 0 hides it, and any
 * other position shows it.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class SearchLoadingVisibilityListener implements OnTipsSelectListener
{
    final SearchResultActivity activity;

    SearchLoadingVisibilityListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTipsSelected(int position)
    {
        activity.resultContentLayout.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
}
