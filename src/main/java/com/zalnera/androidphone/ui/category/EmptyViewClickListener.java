package com.zalnera.androidphone.ui.category;

import android.view.View;

/** A tap on the home tab's empty (or no-network) view loads the channels again. */
class EmptyViewClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    EmptyViewClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        fragment.refresh();
    }
}
