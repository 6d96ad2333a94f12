/*
 * Puts a selected term into the fragment's keyword, hides the keyboard, sets the source to 6 and
 * starts the search.
 */
package com.zalnera.androidphone.ui.search;

class SearchTermSelectListener implements TermSelectCallback {
    final SearchFragment fragment;

    SearchTermSelectListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTermSelected(String term) {
        fragment.hideKeyboard();
        fragment.setKeyword(term);
        fragment.source = 6;
        fragment.search();
    }
}
