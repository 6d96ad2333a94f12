/*
 * Dispatches ProgramListTask replies for the current request to ProgramLoader. A list result goes
 * to handleListResult; a failure becomes onLoadFinished.
 */
package com.zalnera.androidphone.ui.live.loader;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.jsondata.NewLiveList;

import java.lang.ref.WeakReference;

class ProgramHandler extends Handler {
    private WeakReference<ProgramLoader> loaderRef;

    public ProgramHandler(ProgramLoader loader) {
        loaderRef = new WeakReference<ProgramLoader>(loader);
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply not tagged with the loader's current requestId comes from a superseded
        // request and is ignored.
        if (msg != null && loaderRef != null && loaderRef.get() != null && loaderRef.get().requestId == msg.arg1) {
        	if(loaderRef.get().callback == null){
        		return;
        	}
            switch (msg.what) {
            case 1:
            	loaderRef.get().handleListResult((NewLiveList)msg.obj);
				break;
            case 2:
            	// On failure, hasNext is the inverse of refreshing: a failed first page reports no
            	// next page, while a failed later page still reports one. refreshing is not
            	// cleared here.
            	loaderRef.get().callback.onLoadFinished(!loaderRef.get().refreshing, loaderRef.get().refreshing);
				break;
            default:
                break;
            }
        }
    }
}
