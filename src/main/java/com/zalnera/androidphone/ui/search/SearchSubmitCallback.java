/*
 * On a selected term, hides the keyboard, puts the term in the activity, sets the search source to
 * 6 and searches.
 */
package com.zalnera.androidphone.ui.search;

class SearchSubmitCallback implements TermSelectCallback {

    final SearchActivity activity;

    SearchSubmitCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTermSelected(String keyword) {
        activity.hideKeyboard();
        activity.setKeyword(keyword);
        activity.searchSource = 6;
        activity.performSearch();
    }
}
