/*
 * Routes ParadeTask replies to the ParadeLoader's current listener on the handler's thread,
 * reaching the loader through a weak reference.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.LiveParade;

import java.lang.ref.WeakReference;
import java.util.List;

class ParadeHandler extends Handler {

    private WeakReference<ParadeLoader> loaderRef;

    public ParadeHandler(ParadeLoader loader) {
        loaderRef = new WeakReference<ParadeLoader>(loader);
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies whose arg1 differs from the loader's latest requestId are dropped, as are all
        // replies once the loader is collected.
        if (msg != null && loaderRef != null && loaderRef.get() != null && loaderRef.get().requestId == msg.arg1) {
            switch (msg.what) {
            // what 0 carries a non-empty parade list. what 1 covers empty pages and errors alike,
            // and is reported with code 0.
            case 0:
            	if(loaderRef.get().callback != null){
            		loaderRef.get().callback.onParadeLoaded((List<LiveParade>)msg.obj);
            	}
				break;
            case 1:
        		if(loaderRef.get().callback != null){
            		loaderRef.get().callback.onParadeFailed(0);
            	}
				break;
            default:
                break;
            }
        }
    }
}
