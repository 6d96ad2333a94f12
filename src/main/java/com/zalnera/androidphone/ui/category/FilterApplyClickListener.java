/*
 * On click, asks ChannelListFilterActivity to load its dimensions again through loadDimensions.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class FilterApplyClickListener implements View.OnClickListener {

    final ChannelListFilterActivity activity;

    FilterApplyClickListener(ChannelListFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDimensions();
    }

}
