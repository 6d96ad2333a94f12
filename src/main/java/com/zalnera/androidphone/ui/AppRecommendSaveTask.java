/*
 * Fetches the recommended-app list through DataService and, when a usable result arrives, saves
 * its first item both to shared preferences and to the in-memory AppRecommendCache. It is queued
 * on the thread pool by LaunchLoadThread.updateExitType, only when the exit type is 2. It reads
 * its context from that thread's weak activity reference.
 */
package com.zalnera.androidphone.ui;

import android.content.SharedPreferences;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.status.AppRecommendCache;

class AppRecommendSaveTask implements Runnable{

    final LaunchLoadThread launchThread;
    final AppRecommendCache appRecommendCache;

    AppRecommendSaveTask(LaunchLoadThread launchThread, AppRecommendCache appRecommendCache) {
        this.launchThread = launchThread;
        this.appRecommendCache = appRecommendCache;
    }

    @Override
    public void run() {
        AppMustRecommandResult result = DataService.get(this.launchThread.activityRef.get())
                .getAppMustRecomList(this.launchThread.activityRef.get(),
                        DataService.getReleaseChannel(), "aphone", "4");
        // A result code of "0" or an empty list leaves preferences and cache unchanged. Only
        // element 0 is used, so a list of three items stores just the first.
        if (result != null && !"0".equals(result.getResult()) && !result.list.isEmpty()) {
            AppMustRecommandItem item = result.list.get(0);
            SharedPreferences.Editor editor = PreferencesUtils.getEditor(this.launchThread.activityRef
                    .get());
            editor.putString("app_description", item.getIntro());
            editor.putString("app_icon", item.getIcon());
            editor.putString("app_name", item.getName());
            editor.putString("app_sid", item.getId());
            editor.putString("app_url", item.getDownload());
            editor.putString("app_package", item.getPackageName());
            // commit writes synchronously on this worker thread, and it finishes before the
            // in-memory cache fields are filled.
            editor.commit();
            this.appRecommendCache.appDescription = item.getIntro();
            this.appRecommendCache.appIcon = item.getIcon();
            this.appRecommendCache.appName = item.getName();
            this.appRecommendCache.appPackage = item.getPackageName();
            this.appRecommendCache.appSid = item.getId();
            this.appRecommendCache.appUrl = item.getDownload();
            // appCount and appDate do not come from the fetched item. They are read from values
            // already stored under "app_count" and "app_date", defaulting to 1 and an empty string
            // when absent.
            this.appRecommendCache.appCount = PreferencesUtils.getPreferences(
                    this.launchThread.activityRef.get()).getInt("app_count", 1);
            this.appRecommendCache.appDate = PreferencesUtils.getPreferences(
                    this.launchThread.activityRef.get()).getString("app_date", "");
        }
    }
    
}
