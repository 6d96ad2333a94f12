/*
 * Answers an ItemListener's load-more callback by asking the result screen to load page 0.
 */
package com.zalnera.androidphone.ui.search;

class ResultRetryListener implements ItemListener {
    final SearchResultActivity activity;

    ResultRetryListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(0);
    }
}
