package com.zalnera.androidphone.ui.search;

import android.view.View;

/**
 * The click listener of the hot words view.
 */
class HotWordsRefreshListener implements View.OnClickListener {

    /**
     * The hot words view.
     */
    final HotWordsView view;

    /**
     * Constructor
     *
     * @param view the hot words view
     */
    HotWordsRefreshListener(HotWordsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Any click on the refresh control opens the star list through the hot words view.
        view.showStarList();
    }
}
