/*
 * Lets back close the suggestion list first. If the list was showing, it is hidden and true is
 * returned; otherwise false leaves the back press to other handling.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.androidphone.layout.BackEventRelativeLayout$OnBackPressListener;

class SearchBackPressListener implements BackEventRelativeLayout$OnBackPressListener {
    final SearchFragment fragment;

    SearchBackPressListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onBackPress() {
        boolean result = fragment.tipsList.hideIfShowing();
        if (result) {
            return result;
        }
        return false;
    }
}
