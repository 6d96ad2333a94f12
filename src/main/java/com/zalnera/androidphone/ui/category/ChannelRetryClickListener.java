/*
 * On retry, clears the fragment's loading state with resetState and then reloads the list from
 * page 1.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class ChannelRetryClickListener implements View.OnClickListener {

    final ChannelListFragment fragment;

    ChannelRetryClickListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetState();
        fragment.loadPage(1);
    }

}
