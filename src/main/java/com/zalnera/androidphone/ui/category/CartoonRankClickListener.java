/*
 * Forwards a click on its view to the owning CartoonRankActivity, which then reloads its tags
 * through loadTags.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class CartoonRankClickListener implements View.OnClickListener {

    final CartoonRankActivity activity;

    CartoonRankClickListener(CartoonRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTags();
    }

}
