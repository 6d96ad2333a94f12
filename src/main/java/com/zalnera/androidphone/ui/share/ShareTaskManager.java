/*
 * Process-wide registry of pending ShareTasks, keyed by their creation time in milliseconds.
 * addTask stores a task and returns its id, and callers can fetch the task with getTask to attach
 * an activity. runTask then executes the task and drops it from the map.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;

import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

public class ShareTaskManager {
    
    /**
     * Created lazily on first use; it keeps only the application context, so no activity is held.
     */
    private static ShareTaskManager instance;
    private Context appContext;
    private HashMap<Long, ShareTask> tasks;
    
    private ShareTaskManager(Context context) {
        appContext = context.getApplicationContext();
        tasks = new HashMap<Long, ShareTask>();
    }
    
    public static ShareTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareTaskManager(context);
        }
        return instance;
    }
    
    public long addTask(int shareType, ShareParam param, ShareListener listener) {
        
        long shareID = System.currentTimeMillis();
        ShareTask task = new ShareTask(shareType, param, listener);
        tasks.put(shareID, task);
        LogUtils.error("share task list size : " + tasks.size());
        return shareID;
    }
    
    public void runTask(long shareID) {
        ShareTask task = tasks.get(shareID);
        if (task != null) {
            task.execute();
        }
        // The id is removed even when no task was found. A task that has started keeps running
        // after the map lets go of it.
        removeTask(shareID);
    }
    
    public void removeTask(long shareID) {
        
        tasks.remove(shareID);
        LogUtils.error("share task list size : " + tasks.size());
    }
    
    public ShareTask getTask(long shareID) {
        return tasks.get(shareID);
    }
}
