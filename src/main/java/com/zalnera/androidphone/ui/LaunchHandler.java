/*
 * Main-thread handler that starts the first activity's jump to the recommend screen once launch
 * conditions hold. Message 1 comes from the load thread and the ad listener. Each message
 * re-checks readiness, so a message arriving after both flags are set and the ad has stopped
 * showing triggers the launch.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;

class LaunchHandler extends Handler{
    final FirstActivity firstActivity;
    private WeakReference<FirstActivity> activityRef;

    public LaunchHandler(FirstActivity firstActivity, FirstActivity activity) {
        this.firstActivity = firstActivity;
        activityRef = new WeakReference<FirstActivity>(activity);
    }

    /**
     * Ready means the init and ad-ready flags are both true and no ad is currently showing; a
     * collected activity is never ready.
     */
    private boolean isLaunchReady(){
        FirstActivity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        return activity.initDone.get() && activity.adReady.get() && !this.firstActivity.adWrapper.isShowing();
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.debug("receive launch message");
        FirstActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // launch request
            case 1:
                // The resumed flag is set before goToRecommend is called, so any number of message
                // 1 arrivals launch at most once.
                if (isLaunchReady() && !this.firstActivity.resumed) {
                    LogUtils.debug("start launch");
                    this.firstActivity.resumed = true;
                    activity.goToRecommend();
                }
                break;
            default:
        }
    };
};
