/*
 * Counts started activities so the statistics service learns when the app comes to the foreground
 * and when it fully leaves it. Each start records the activity's hash code as a string and signals
 * the service. Each stop of a recorded activity removes that string and, when the count reaches
 * zero, asks the service to save. The service comes from StatisticsTools' static field, which
 * Build.start sets before it registers this tracker.
 */
package com.mivaro.newstatistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.newstatistics.tools.Logger;

import java.util.ArrayList;
import java.util.List;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final StatisticsTools.Build build;
    int activityCount;
    /**
     * Holds hash-code strings instead of activities, so no activity reference is kept here; remove
     * drops only the first matching entry.
     */
    List startedActivities;

    ActivityLifecycleTracker(StatisticsTools.Build build) {
        this.build = build;
        activityCount = 0;
        startedActivities = new ArrayList();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.debug("StatisticsTools", "onActivityCreated");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Logger.debug("StatisticsTools", "onActivityDestroyed");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Logger.debug("StatisticsTools", "onActivityPaused");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Logger.debug("StatisticsTools", "onActivityResumed");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Logger.debug("StatisticsTools", "onActivityStarted");
        startedActivities.add(String.valueOf(activity.hashCode()));
        // onForeground runs on every start, not only the first, so the service receives one call
        // per started activity.
        StatisticsTools.mStatisticsService.onForeground();
        activityCount = activityCount + 1;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Logger.debug("StatisticsTools", "onActivityStopped");
        String activityKey = String.valueOf(activity.hashCode());
        // The membership check ignores stops of activities that were never recorded, such as ones
        // started before registration, so they cannot push the count down.
        if (startedActivities.contains(activityKey)) {
            startedActivities.remove(activityKey);
            activityCount--;
            // Zero means no started activity remains; save is called once on each drop to zero.
            if (activityCount == 0) {
                Logger.warn("StatisticsTools", "---app 处于后台了---");
                StatisticsTools.mStatisticsService.save();
            }
        }
    }
}
