/*
 * Adapts play-controller callbacks to one box-play update listener and inherits no-op behavior for
 * every other callback. Box-play updates are forwarded when a listener is set, and a play failure
 * is reported as an update carrying null.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.download.provider.IStreamSdkManager;

class BoxPlayListenerAdapter extends NullPlayController {

    final StreamSDKManager streamManager;
    final IStreamSdkManager.IOnBoxPlayUpdateListener listener;

    BoxPlayListenerAdapter(StreamSDKManager streamManager, IStreamSdkManager.IOnBoxPlayUpdateListener listener) {
        this.streamManager = streamManager;
        this.listener = listener;
    }


    @Override
    public void updateBoxPlay(String vvid, BoxPlay2 boxPlay) {
        if (listener != null) {
            listener.onBoxPlayUpdate(boxPlay);
        }
    }

    @Override
    public void failPlay(String vvid, int failCode) {
        updateBoxPlay(vvid, null);
    }
}
