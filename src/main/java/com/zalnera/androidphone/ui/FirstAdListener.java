package com.zalnera.androidphone.ui;

import com.zalnera.android.ad.listener.AdStateListener;

/**
 * Both ad outcomes mark init as done and ask the launch handler to try starting.
 */
class FirstAdListener extends AdStateListener{

    final FirstActivity firstActivity;

    FirstAdListener(FirstActivity firstActivity) {
        this.firstActivity = firstActivity;
    }

    @Override
    public void onAdFinish() {
        this.firstActivity.initDone.set(true);
        // message 1 asks the launch handler to try starting
        this.firstActivity.handler.sendEmptyMessage(1);
    }
    
    @Override
    public void onAdFailed() {
        super.onAdFailed();
        
        this.firstActivity.initDone.set(true);
        // On failure the ad wrapper is also stopped (reason 0) before the launch request.
        this.firstActivity.adWrapper.stop(0);
        this.firstActivity.handler.sendEmptyMessage(1);
    }
}
