/*
 * Delivers ChannelDetailTask replies to the owning ChannelLoader's current listener, on the thread
 * the handler was created on.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.ChannelDetailInfo;

import java.lang.ref.WeakReference;

final class ChannelHandler extends Handler {
	
    /**
     * A weak reference, so queued messages do not keep the loader alive; once the loader is
     * collected, replies are dropped.
     */
    private WeakReference<ChannelLoader> loaderRef;

    public ChannelHandler(ChannelLoader loader) {
        loaderRef = new WeakReference<ChannelLoader>(loader);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only the reply whose arg1 matches the loader's latest requestCount is delivered: after
        // two loads, only request 2 reaches the listener.
        if (msg != null && loaderRef != null && loaderRef.get() != null && msg.arg1 == loaderRef.get().requestCount) {
        	if(loaderRef.get().callback == null){
        		return;
        	}
            switch (msg.what) {
            case 1:
            	loaderRef.get().callback.onDetailLoaded((ChannelDetailInfo)msg.obj);
				break;
            case 2:
            	loaderRef.get().callback.onDetailFailed();
				break;
            default:
                break;
            }
        }
    }
}
