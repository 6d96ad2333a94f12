/*
 * A click calls the fragment's loadData directly, without checking the requested flag that
 * LiveCategoryListHandler clears once a load ends.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class LiveCategoryRetryClickListener implements View.OnClickListener {
    final LiveListFragment fragment;

    LiveCategoryRetryClickListener(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Retries by reloading the whole category list.
        fragment.loadData();
    }
}
