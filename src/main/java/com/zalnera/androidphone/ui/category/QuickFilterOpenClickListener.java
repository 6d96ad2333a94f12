/*
 * Opens the channel filter screen for the activity's current channel, passing its type, its
 * location and a show type of 0 as intent extras. The screen starts without a result request, so
 * nothing comes back to this activity.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

class QuickFilterOpenClickListener implements View.OnClickListener {

    final ChannelListQuickActivity activity;

    QuickFilterOpenClickListener(ChannelListQuickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent filterIntent = new Intent(activity, ChannelListFilterActivity.class);
        filterIntent.putExtra("extra_key_channel_type", activity.channelType);
        filterIntent.putExtra("extra_key_channel_location", activity.channelLocation);
        filterIntent.putExtra("extra_key_channel_show_type", 0);
        activity.startActivity(filterIntent);
    }
}
