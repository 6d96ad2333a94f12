/*
 * Sets the chosen keyword, sets the source to 2 and searches. Unlike the term callback, it leaves
 * the keyboard alone.
 */
package com.zalnera.androidphone.ui.search;

class SearchTextSelectListener implements KeywordCallback {
    final SearchFragment fragment;

    SearchTextSelectListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        fragment.setKeyword(keyword);
        fragment.source = 2;
        fragment.search();
    }
}
