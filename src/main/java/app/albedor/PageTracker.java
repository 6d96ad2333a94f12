/*
 * Tracks how long the current activity page is shown and queues its name and duration as a JSON
 * payload, which flushPendingData later records as auto-page analytics. The constructor registers
 * lifecycle callbacks and starts timing when no page is current; recordPageEnd turns that start
 * time into a duration. The page name and pending data are static and shared by all instances,
 * guarded by separate locks.
 */
package app.albedor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PageTracker {
    public static String currentPageName = null;
    private static JSONObject pendingPageData = new JSONObject();
    private static final Object pendingPageDataLock = new Object();
    private final Map<String, Long> pageStartTimes = new HashMap<>();
    private Application application = null;
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new PageLifecycleCallbacks(this);

    public PageTracker(Activity activity) {
        if (activity != null) {
            this.application = activity.getApplication();
            register(activity);
        }
    }

    private void register(Activity activity) {
        this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // Starts timing only when no page is current, so an existing page's start time is kept.
        if (currentPageName == null) {
            recordPageStart(activity);
        }
    }

    private void recordPageStart(Activity activity) {
        currentPageName = activity.getPackageName() + "." + activity.getLocalClassName();
        synchronized (this.pageStartTimes) {
            this.pageStartTimes.put(currentPageName, System.currentTimeMillis());
        }
    }

    public static void flushPendingData(Context context) {
        try {
            synchronized (pendingPageDataLock) {
                // An empty object means nothing has ended since the last flush.
                if (pendingPageData.length() > 0) {
                    Analytics.getInstance(context).record(AppKeys.get(), pendingPageData, Analytics.DataType.AUTOPAGE);
                    // Reset after recording so the same page data is not sent twice.
                    pendingPageData = new JSONObject();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // Replaces the pending data with the current page's name and how long it was shown.
    final void recordPageEnd(Activity activity) {
        long duration = 0;
        try {
            synchronized (this.pageStartTimes) {
                // Without a start time for the current name, duration stays 0; otherwise a start
                // at 1000 and an end at 4500 gives 3500.
                if (this.pageStartTimes.containsKey(currentPageName)) {
                    duration = System.currentTimeMillis() - this.pageStartTimes.get(currentPageName).longValue();
                    // Removing the entry makes a repeated end call report 0.
                    this.pageStartTimes.remove(currentPageName);
                }
            }
            synchronized (pendingPageDataLock) {
                try {
                    // Replaces rather than appends, so only the most recently ended page is
                    // pending.
                    pendingPageData = new JSONObject();
                    pendingPageData.put("page_name", currentPageName);
                    pendingPageData.put("duration", duration);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void unregister() {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    public void stop(Context context) {
        // recordPageEnd ignores its argument, so null is passed.
        recordPageEnd(null);
        unregister();
    }
}
