/*
 * Acts only on pause: the paused activity's page is ended in the tracker, then PageTracker's
 * pending data is flushed, in that order. The other lifecycle callbacks are left empty.
 */
package app.albedor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Ends the tracked page when an activity leaves the screen and hands its record to Analytics.
 */
final class PageLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final PageTracker tracker;

    PageLifecycleCallbacks(PageTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The page end is recorded before the flush, so a change of order changes what the flush
        // finds.
        tracker.recordPageEnd(activity);
        PageTracker.flushPendingData(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
