/*
 * A background thread that asks StreamSDKManager to resolve the live video currently set on a
 * ChannelVideoView. Results go to a ChannelVideoPlayCallback bound to this thread. The view is
 * held weakly. cancel() only sets a flag that the callback checks before touching the view, so run
 * itself is not interrupted.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.model.LiveList;
import com.zalnera.androidphone.ui.videoplayer.NullPlayController;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

import java.lang.ref.WeakReference;

class ChannelVideoLiveThread extends Thread {

    WeakReference<ChannelVideoView> viewRef;
    /**
     * Written by cancel() on one thread and read by the callback on another, hence volatile.
     */
    volatile boolean cancelled;
    private NullPlayController callback;

    ChannelVideoLiveThread(ChannelVideoView view) {
        viewRef = new WeakReference<ChannelVideoView>(view);
        callback = new ChannelVideoPlayCallback(this);
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        ChannelVideoView view = viewRef.get();
        if (null != view) {
            LiveList.LiveVideo liveVideo = view.getLiveVideo();
            if (liveVideo != null) {
                StreamSDKManager.getInstance().playLiveVideo(view.getContext(), liveVideo.getVid(),
                        liveVideo.dateTime, liveVideo.startTime, liveVideo.endTime, -1, 0, view.playItem.viewFrom, liveVideo.isSportsPlay(), callback);
            }
        }
    }
}
