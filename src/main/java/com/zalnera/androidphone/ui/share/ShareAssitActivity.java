/*
 * Routes a share task, found in ShareTaskManager by the task_id extra, and finishes in onCreate
 * without showing a screen of its own. Types 1 and 2 run at once when the channel reports logged
 * in. Otherwise the listener, if any, gets code 10 and the task is removed. Types 4 and 5 run at
 * once, and every other type opens ShareDetailActivity with the same task id.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareAssitActivity extends Activity {


    private long taskId;
    private ShareTaskManager taskManager;
    private ShareParam shareParam;
    private ShareListener resultListener;
    private int shareType;
    private SharePlatform shareTarget;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskManager = ShareTaskManager.getInstance(this);
        // A missing extra yields id 0.
        taskId = getIntent().getLongExtra("task_id", 0);
        ShareTask task = taskManager.getTask(taskId);
        // Task fields are copied out here because the routing below depends on the type and the
        // channel's login state.
        task.attachActivity(this);
        shareTarget = task.getChannel();
        shareType = task.getShareType();
        shareParam = task.getParam();
        resultListener = task.getListener();

        if(1 == shareType || 2 == shareType) {
            if(shareTarget.isLoggedIn()) {
                taskManager.runTask(taskId);
            }else {
                if(null != resultListener) {
                    resultListener.onShareResult(shareType, 10, "WEIXIN NOT INSTALL");
                    // Removal happens only inside the listener branch, so with no listener the
                    // task stays registered.
                    taskManager.removeTask(taskId);
                }
            }
        }else if(4 == shareType || 5 == shareType){
            taskManager.runTask(taskId);
        }else {
            Intent shareIntent = new Intent(this, ShareDetailActivity.class);
            shareIntent.putExtra("task_id", taskId);
            startActivity(shareIntent);
        }
        // Reached on every path, including after starting ShareDetailActivity.
        finish();
    }

}
