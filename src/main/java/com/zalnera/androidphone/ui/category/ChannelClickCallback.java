/*
 * Callback through which a channel list reports the ChannelInfo that the user tapped.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.ChannelInfo;

public interface ChannelClickCallback {
    void onChannelClick(ChannelInfo info);
}
