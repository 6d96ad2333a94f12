/*
 * Streaming SDK callback base that adds a public handled flag, initially false.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.streamingsdk.PPStreamingSDK;

abstract class StreamCallbackBase implements PPStreamingSDK.Streaming_Callback {

    public boolean handled = false;

}
