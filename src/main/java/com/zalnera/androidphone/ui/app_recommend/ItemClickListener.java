package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/** A tap on a must-have app's row acts as its button. */
class ItemClickListener implements View.OnClickListener {

    private final AppMustListFragment.AppMustListAdapter adapter;
    private final ViewHolder holder;

    ItemClickListener(AppMustListFragment.AppMustListAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.downloadButton != null) {
            holder.downloadButton.performClick();
        }
    }
}
