/*
 * Background thread started from the first activity that performs startup work in order. It sends
 * crash logs and starts downloads when no local global config exists. It then runs the activity's
 * background init, checks plugins, records the exit type and downloads static config. Last it sets
 * adReady and sends launch message 1 to the activity's handler, which moves on once initDone is
 * also set and no ad is showing. The activity is held weakly, and any exception ends the sequence
 * with a log line.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.StaticConfigUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.status.AppRecommendCache;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.CrashReporter;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.dynamic.LoadListener;

import java.lang.ref.WeakReference;

/**
 * 耗时操作线程
 */
class LaunchLoadThread extends Thread{
        final WeakReference<FirstActivity> activityRef;
        
        public LaunchLoadThread(FirstActivity activity){
            activityRef = new WeakReference<FirstActivity>(activity);
        }
        
        /**
         * Stores the configured exit type in the application-wide cache. Exit type 2 also queues
         * AppRecommendSaveTask on the thread pool, which fills the same cache from the network.
         */
        public void updateExitType(){
            int exit_type = ConfigUtil.getExitType(this.activityRef.get());
            AppRecommendCache cache = PPTVApplication.appStatus;
            cache.exitType = exit_type;
            if (exit_type == 2) {
                ThreadPool.add(new AppRecommendSaveTask(this, cache));
            }
        }
        
        public void run(){
            // Returns quietly if the activity is already gone before any work starts.
            if(activityRef == null || activityRef.get() == null){
                return;
            }
            try {
                CrashReporter.sendCrashLog(activityRef.get().getApplicationContext());
                if (ConfigUtil.getLocalGlobalConfig(activityRef.get().getApplicationContext()) == null) {
                    DownloadHelper2.getInstance(activityRef.get().getApplicationContext()).startAll();
                }
                activityRef.get().initInBackground(activityRef.get().getApplicationContext());
                DynamicLoadManager.getInstance(activityRef.get().getApplicationContext()).checkAllPlugins((LoadListener) null);

                updateExitType();
                // 检查更新配置文件
                StaticConfigUtil.downloadConfig(activityRef.get().getApplicationContext());

                // adReady is set only after every earlier step succeeds. An exception before this
                // point leaves it unset here, and the handler's readiness check requires it.
                activityRef.get().adReady.set(true);
                
                LogUtils.debug("准备跳转首页");
                activityRef.get().handler.sendEmptyMessage(1);
                activityRef.get().handler.sendEmptyMessage(1);//需要发两次消息
            } catch (Exception e) {
                LogUtils.error("launch error when LoadThread excuting");
            }
        };
    }
