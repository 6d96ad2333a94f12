/*
 * Receives the speed test outcome for a LogCollectTask. On success with a script file, it adds
 * that file to the task's file list and reports a success result; otherwise it reports a failure
 * result. Results are sent only when the task has a callback.
 */
package com.zalnera.androidphone.ui.check;

import java.io.File;
import java.util.ArrayList;

class SpeedResultCallback implements com.zalnera.androidphone.ui.speedtest.SpeedTestCallback {
    final LogCollectTask task;
    final ArrayList files;

    SpeedResultCallback(LogCollectTask logCollectTask, ArrayList arrayList) {
        this.task = logCollectTask;
        this.files = arrayList;
    }

    @Override
    public void onSpeedTestFinished(boolean success, File script) {
        if (success && script != null) {
            files.add(script);
            if (task.callback != null) {
                CheckResult r = new CheckResult();
                r.success = true;
                r.message = "测速数据获取完成...";
                task.callback.onResult(r);
            }
        } else {
            if (task.callback != null) {
                CheckResult r = new CheckResult();
                r.success = false;
                r.message = "不必测速或测速失败...";
                task.callback.onResult(r);
            }
        }

    }
}
