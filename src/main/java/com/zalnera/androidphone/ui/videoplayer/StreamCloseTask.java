/*
 * Closes one stream by its id through PPStreamingSDK.closeStreaming, using a CloseInfo with close
 * type 1 and parameter "0"; as a Runnable, it runs wherever its caller posts it.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.streamingsdk.PPStreamingSDK;

/** Closes a stream through the streaming SDK. */
class StreamCloseTask implements Runnable {
    final StreamSDKManager manager;
    final Long streamId;

    StreamCloseTask(StreamSDKManager manager, Long streamId) {
        this.manager = manager;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
        closeInfo.closeType = 1;
        closeInfo.param = "0";
        PPStreamingSDK.closeStreaming(streamId, closeInfo);
    }
}
