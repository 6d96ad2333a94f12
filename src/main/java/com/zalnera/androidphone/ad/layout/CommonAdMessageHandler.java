/*
 * Handler callback that turns numbered messages into visibility changes and listener calls on a
 * CommonAdWraper. Message 4 shows the wrapper and reports the load. Messages 6 and 9 end the ad,
 * and 9 also records a skip status. Messages 8, 10 and 11 forward the show, error and ready
 * events, and other codes are ignored. It always returns true, so the Handler never handles the
 * message itself.
 */
package com.zalnera.androidphone.ad.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.ad.vast.bip.AdErrorEnum;

class CommonAdMessageHandler implements Handler.Callback{
    final CommonAdWraper wrapper;
    
    CommonAdMessageHandler(CommonAdWraper wrapper){
        this.wrapper = wrapper;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        
        switch (msg.what) {
        case 4:
        	// The layout is requested and the view invalidated so the newly visible wrapper is
        	// measured and drawn.
        	wrapper.setVisibility(View.VISIBLE);
        	wrapper.requestLayout();
        	wrapper.invalidate();
        	if (wrapper.listener != null) {
            	wrapper.listener.onAdLoad();
        	}
            break;
        case 6:
            // The wrapper's onAdStarted hook runs only when a listener is set, just before
            // onAdFinish.
            if (wrapper.listener != null) {
                wrapper.onAdStarted();
                wrapper.listener.onAdFinish();
            }
            break;
        case 8:
            if (wrapper.listener != null) {
                wrapper.listener.onAdShow();
            }
            break;
        case 9:
            wrapper.handleStatus(AdErrorEnum.SKIP_AD.val());
            if (wrapper.listener != null) {
                wrapper.listener.onAdFinish();
            }
            break;
        case 10:
            if (wrapper.listener != null) {
                wrapper.listener.onAdError();
            }
            break;
        case 11:
            if (wrapper.listener != null) {
                wrapper.listener.onAdReady();
            }
            break;
        default:
            break;
        }
        
        return true;
         
    }
}
