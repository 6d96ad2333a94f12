/*
 * Click handler that empties the activity's search input and gives it focus again, leaving the
 * layout state untouched.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearTextClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.searchInput.requestFocus();
    }
}
