/*
 * Shows the activity's content layout when a tips selection reports a non-zero count, and hides it
 * with GONE at zero.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class PanelVisibilityListener implements OnTipsSelectListener {

    final SearchActivity activity;

    PanelVisibilityListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipsSelected(int count) {
        activity.contentLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }
}
