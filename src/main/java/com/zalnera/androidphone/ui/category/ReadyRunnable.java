/*
 * Sets the fragment's coverEnabled flag when run and does nothing else.
 */
package com.zalnera.androidphone.ui.category;

class ReadyRunnable implements Runnable {

    final ChannelRecommendFragment fragment;

    ReadyRunnable(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.coverEnabled = true;
    }
}
