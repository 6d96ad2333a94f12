package com.zalnera.androidphone.ui.live;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final LiveListFragment fragment;

    RetryClickListener2(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Retries by reloading the whole category list.
        fragment.loadData();
    }
}
