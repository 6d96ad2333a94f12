package com.zalnera.androidphone.ui.search;

class ResultLayoutListener implements OnSizeChangedListener {
    final SearchResultActivity activity;

    ResultLayoutListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // The list's filter bar changed (length type w, order h): the search restarts with them and
        // the screen's own bar shows the same choices.
        activity.reloadLive(w, h);
        activity.shortNav.setNavType(w, h);
    }
}
