/*
 * On click, has ChannelListQuickActivity reload its dimensions through loadDimensions.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class QuickCloseClickListener implements View.OnClickListener {

    final ChannelListQuickActivity activity;

    QuickCloseClickListener(ChannelListQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDimensions();
    }

}
