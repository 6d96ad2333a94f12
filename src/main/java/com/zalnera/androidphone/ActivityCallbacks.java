package com.zalnera.androidphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started screens: the first one started tells the application the user came
 * back, the last one stopped that the user left.
 */
class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    final PPTVApplication application;

    ActivityCallbacks(PPTVApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PPTVApplication.appCount++ == 0) {
            application.onReturnToApp(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PPTVApplication.appCount > 0 && --PPTVApplication.appCount == 0) {
            application.onLeaveApp(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
