/*
 * Keyword callback that puts the chosen keyword into the activity, sets the search source to 2 and
 * starts a search.
 */
package com.zalnera.androidphone.ui.search;

class KeywordSearchCallback implements KeywordCallback {

    final SearchActivity activity;

    KeywordSearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        activity.setKeyword(keyword);
        activity.searchSource = 2;
        activity.performSearch();
    }
}
