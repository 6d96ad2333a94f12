/*
 * Connects channel clicks to ChannelListFragment: each tapped ChannelInfo is passed straight to
 * the fragment's openDetail.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.ChannelInfo;

class ChannelItemSelectListener implements ChannelClickCallback {

    final ChannelListFragment fragment;

    ChannelItemSelectListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChannelClick(ChannelInfo info) {
        fragment.openDetail(info);
    }

}
