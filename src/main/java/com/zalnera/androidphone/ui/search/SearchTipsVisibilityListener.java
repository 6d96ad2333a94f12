/*
 * Keeps the content area and the suggestion list from showing together. Content is hidden while
 * suggestions are visible and shown for any other visibility.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class SearchTipsVisibilityListener implements OnTipsSelectListener {
    final SearchFragment fragment;

    SearchTipsVisibilityListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTipsSelected(int visibility) {
        fragment.contentLayout.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
