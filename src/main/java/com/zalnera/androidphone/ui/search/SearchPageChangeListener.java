package com.zalnera.androidphone.ui.search;

class SearchPageChangeListener implements NavChangeListener
{
    final SearchResultActivity activity;

    SearchPageChangeListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int grid, int page)
    {
        activity.resultAdapter.setFilter(grid, page);
        activity.shortNav.setLoading(true);
    }
}
