/*
 * On retry, asks ChannelListQuickActivity to load its dimensions again through loadDimensions.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class QuickRetryClickListener implements View.OnClickListener {

    final ChannelListQuickActivity activity;

    QuickRetryClickListener(ChannelListQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDimensions();
    }

}
