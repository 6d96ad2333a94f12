package com.zalnera.androidphone.ui.search;

class ResultLayoutListener implements OnSizeChangedListener {
    final SearchResultActivity activity;

    ResultLayoutListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Each size change restarts the search with the new size, then resizes the navigation.
        activity.startSearch(w, h);
        activity.shortNav.resize(w, h);
    }
}
