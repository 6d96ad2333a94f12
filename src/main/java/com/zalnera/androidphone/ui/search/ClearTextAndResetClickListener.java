/*
 * Click handler that empties the owning activity's search input and then calls applyLayoutState
 * with state 0 on that activity.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ClearTextAndResetClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearTextAndResetClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.applyLayoutState(0);
    }
}
