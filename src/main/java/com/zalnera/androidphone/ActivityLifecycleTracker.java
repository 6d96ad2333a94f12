/*
 * Registered as lifecycle callbacks, it raises the application's static activityCount on each
 * create and lowers it on each destroy, and points currentActivity at whichever screen resumed
 * last.
 */
package com.zalnera.androidphone;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the application's count of live screens and its (weak) reference to the screen in front,
 * which getCurrentActivity returns.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final PPTVApplication application;

    ActivityLifecycleTracker(PPTVApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PPTVApplication.activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A weak reference, so holding the front screen does not keep it from being
        // garbage-collected once it is gone.
        application.currentActivity = new WeakReference<Activity>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeps the count from going below zero.
        if (PPTVApplication.activityCount > 0) {
            PPTVApplication.activityCount--;
        }
        // Cleared only when the destroyed screen is the front one, so destroying a background
        // screen keeps the resumed screen's reference.
        if (application.getCurrentActivity() == activity) {
            application.currentActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
