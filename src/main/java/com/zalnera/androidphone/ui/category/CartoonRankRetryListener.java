/*
 * Restarts the fragment's rank data load when the retry view is clicked, without the busy checks
 * that pull-to-refresh applies.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

/**
 * 重试监听器.
 */
class CartoonRankRetryListener implements View.OnClickListener {

    final CartoonRankFragment fragment;

    CartoonRankRetryListener(CartoonRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
