/*
 * Passes a size change to the adapter's filter and shows the short nav's loading indicator, which
 * the result handler later hides.
 */
package com.zalnera.androidphone.ui.search;

class SearchPageChangeListener implements OnSizeChangedListener
{
    final SearchResultActivity activity;

    SearchPageChangeListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int grid, int page)
    {
        activity.videoListAdapter.setFilter(grid, page);
        activity.shortNav.setLoadingVisible(true);
    }
}
