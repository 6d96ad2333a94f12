/*
 * Starts VOD playback through StreamSDKManager on its own thread, for the view's play item at the
 * current ft, passing the view itself as the last argument.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

 class StreamSdkStartThread extends Thread {
    final ChannelVideoView view;

     StreamSdkStartThread(ChannelVideoView v) {
        view = v;
    }

    @Override
    public void run() {
        StreamSDKManager.getInstance().playVodVideo(view.getContext(), view.playItem, view.currentFt, view);

    }
}
