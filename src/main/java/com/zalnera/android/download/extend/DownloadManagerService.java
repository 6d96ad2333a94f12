/*
 * Android Service that owns all download tasks: an in-memory SortedHashTable of DownloadInfo keyed
 * by database id, kept in step with the database through DownloadHelper. Requests from the binder
 * stub and follow-ups such as retrying waiting tasks become Runnables on pendingActions, run in
 * order by the single UpdateThread. DownloadThread workers are given the handler, which turns
 * message codes into per-task IDownloadListener callbacks and notification updates. Concurrent
 * downloads are capped per kind by acquireSlot and releaseSlot; a task that finds no free slot is
 * marked waiting and started later by resumePendingTasks when another finishes, pauses or is
 * deleted.
 */
package com.zalnera.android.download.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.DownloadNotification;
import com.zalnera.android.download.provider.DownloadReceiver;
import com.zalnera.android.download.provider.DownloadThread;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.ExtSdcardManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadManagerService extends Service {

    /**
     * Extra keys of the DL_START_ACTION broadcast built by sendStartBroadcast.
     */
    public static final String VID = "vid";
    public static final String VVID = "vvid";
    public static final String FILENAME = "filename";
    public static final String VDURATION = "duration";
    public static final String DL_START_ACTION = "action.com.zalnera.android.dlvideo.start";

    /**
     * Per-kind caps compared against the matching counters in acquireSlot; they are private and
     * never reassigned, so every kind allows one download at a time except vas_ad, which allows
     * six.
     */
    private static int maxGameDownloads = 1;
    private static int maxAppDownloads = 1;
    private static int maxDmpDownloads = 1;
    private static int maxSenderTransfers = 1;
    private static int maxReceiverTransfers = 1;
    private static int maxVasAdDownloads = 6;
    private static int maxDynamicDownloads = 1;
    private static int maxSkinDownloads = 1;
    private int maxVideoDownloads = 1;
    /**
     * Running counts per kind, raised by acquireSlot and lowered by releaseSlot, never below 0;
     * the resume paths read videoCount, gameCount and appCount to decide whether a waiting task
     * may be started.
     */
    private int senderCount = 0;
    private int receiverCount = 0;
    private int dmpCount = 0;
    int videoCount = 0;
    int gameCount = 0;
    int appCount = 0;
    private int vasAdCount = 0;
    private int dynamicCount = 0;
    private int skinCount = 0;

    /**
     * Created in onCreate and returned by onBind.
     */
    private DownloadManagerService$DownloadStub stub;
    /**
     * Set to this in onCreate; the null checks on it cover calls made before that.
     */
    Context context;

    /**
     * Task table keyed by database id; the loops below walk it through getKeys and look each task
     * up again by id.
     */
    SortedHashTable<Integer, DownloadInfo> tasks;
    /**
     * FIFO of pending work drained by updateThread; the stub, handler callbacks and
     * queueResumePending all add here and then call wakeUpdateThread.
     */
    ConcurrentLinkedQueue<Runnable> pendingActions;

    /**
     * Listeners are keyed by task id. When a task has an entry in notificationHandlers, that
     * handler replaces the default DownloadNotification for it: progress calls makeNotification,
     * and pause, delete and success remove the entry instead of cancelling a notification.
     */
    Hashtable<Integer, IDownloadListener> listeners;
    Hashtable<Integer, BaseNotificationHandler> notificationHandlers;

    private DownloadNotification notification;
    /**
     * Tasks found still pausing during a resume with updateControl false; onPause later restarts
     * one whose mime type matches the task that just paused.
     */
    private ArrayList<DownloadInfo> pendingTasks = new ArrayList<DownloadInfo>();

    private BroadcastReceiver receiver = new DownloadReceiver();

    /**
     * Replaced by wakeUpdateThread with a new thread once the current one has been stopped by
     * shutdownTasks.
     */
    DownloadManagerService$UpdateThread updateThread;
    /**
     * Dispatches on the service's main thread: 100 delete, 101 failure, 102 pause carrying the
     * worker's pauseWhenMobile flag, 103 progress, 104 start, 105 success, 106 onTaskAdd with arg1
     * as the id, 107 and 108 pause with pauseWhenMobile forced false (107 also shows a long
     * toast), 109 listener-only onPause, 110 start broadcast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 101:
                onFailure(msg.arg1, 0);
                break;
            case 102: {
                if (msg.obj != null) {
                    // 102 is also what the service posts to itself after a forced pause, so
                    // onPause releases the slot even when no worker reports.
                    DownloadManagerService$DownloadProgress progress = (DownloadManagerService$DownloadProgress) msg.obj;
                    onPause(progress.id, progress.speed, progress.current,
                            progress.total, progress.pauseWhenMobile);
                }
            }
                break;
            case 103: {
                if (msg.obj != null) {
                    DownloadManagerService$DownloadProgress progress = (DownloadManagerService$DownloadProgress) msg.obj;
                    // The pause paths send 103 with speed 0, which refreshes the listener's
                    // progress without touching the notification; see notifyProgress.
                    notifyProgress(progress.id, progress.speed, progress.current, progress.total);
                }
            }
                break;
            case 104: {
                onStart(msg.arg1);
            }
                break;
            case 105:
                // obj is stringified, giving "null" when absent, and onSuccess passes it as
                // cancelNotification's first argument.
                onSuccess(msg.obj + "", msg.arg1);
                break;
            case 107: {
                if (msg.obj != null) {
                    DownloadManagerService$DownloadProgress progress = (DownloadManagerService$DownloadProgress) msg.obj;
                    onPause(progress.id, progress.speed, progress.current, progress.total, false);
                }
                Toast.makeText(context, "空间不足", Toast.LENGTH_LONG).show();
            }
                break;
            case 108: {
                if (msg.obj != null) {
                    DownloadManagerService$DownloadProgress progress = (DownloadManagerService$DownloadProgress) msg.obj;
                    onPause(progress.id, progress.speed, progress.current, progress.total, false);
                }
            }
                break;
            case 100: {
                onDelete(msg.arg1);
            }
                break;
            case 109: {
                if (msg.obj != null) {
                    // Message 109 is sent by resumeTaskLocal when it moves a task out of the
                    // waiting state; only the listener is told, no slot changes.
                    int id = (Integer) msg.obj;
                    if (listeners != null) {
                        IDownloadListener listener = listeners.get(id);
                        if (listener != null)
                            listener.onPause(id);
                    }
                }
            }
                break;
            // obj must be the listener; arg1 is the new id, or -1 when the add was refused or the
            // insert failed.
            case 106: {
                ((IDownloadListener) msg.obj).onTaskAdd(msg.arg1);
            }
                break;
            case 110: {
                sendStartBroadcast((DownloadInfo) msg.obj);
            }
                break;
            }
        }
    };

    /**
     * Only video/mp4 and video/virtual tasks broadcast DL_START_ACTION. The file name loses a
     * trailing ".pdd", e.g. "clip.mp4.pdd" becomes "clip.mp4", and the FILENAME extra is left out
     * when mFileName is null; VID and VDURATION are always added.
     */
    private void sendStartBroadcast(DownloadInfo task) {
        if (task.mMimeType.equals("video/mp4")
                || task.mMimeType.equals("video/virtual")) {

            Intent intent = new Intent();
            intent.setAction(DL_START_ACTION);
            intent.putExtra(VID, task.videoId);

            String fileName = "";
            if (task.mFileName != null) {
                if(task.mFileName.endsWith(".pdd")) {
                    fileName = task.mFileName.substring(0, task.mFileName.lastIndexOf(".pdd"));
                } else {
                    fileName = task.mFileName;
                }
                if (fileName == null) {
                    fileName = "";
                }
                intent.putExtra(FILENAME, fileName);
            }
            intent.putExtra(VDURATION, task.channelDuration);

            LogUtils.debug("adlog:sendBroadcast FILENAME--" + fileName + " vid: " + task.videoId + " duration: " + task.channelDuration);

            context.sendBroadcast(intent);
        }
    }

    int getDownloadCount(Context context, String channelType) {
        return DownloadHelper.getCount(context, channelType);
    }

    DownloadInfo getTaskLocal(int id) {
        return tasks != null ? tasks.get(id) : null;
    }

    /**
     * Collects tasks whose channelVid, turned into text, equals the argument, e.g. channelVid 42
     * matches "42". The size test is always true, so a list, possibly empty, is returned whenever
     * the table and its key list exist, and null otherwise.
     */
    ArrayList<DownloadInfo> getTasksLocal(String channelVid) {
        ArrayList<DownloadInfo> channels = null;
        ArrayList<Integer> ids;
        int i, count = 0;
        int id = 0;
        if (tasks != null && (ids = tasks.getKeys()) != null && (count = ids.size()) >= 0) {
            channels = new ArrayList<DownloadInfo>();
            for (i = 0; i < count; i++) {
                try {
                    // Any exception while reading a key turns it into -1, which is skipped.
                    id = ids.get(i);
                } catch (Exception e) {
                    id = -1;
                }
                if (id >= 0) {
                    DownloadInfo task = tasks.get(id);
                    if (task != null && ("" + task.channelVid).equals(channelVid)) {
                        channels.add(task);
                    }
                }
            }
        }
        return channels;
    }

    /**
     * "game" and "app" select by channelType; "video" selects by mime type video/mp4 or
     * video/virtual whatever the channelType; any other type yields an empty list.
     */
    ArrayList<DownloadInfo> getTasksByType(String type) {
        ArrayList<DownloadInfo> channels = null;
        ArrayList<Integer> ids;
        int i, count = 0;
        int id = 0;
        if (tasks != null && (ids = tasks.getKeys()) != null && (count = ids.size()) >= 0) {
            channels = new ArrayList<DownloadInfo>();
            for (i = 0; i < count; i++) {
                try {
                    id = ids.get(i);
                } catch (Exception e) {
                    id = -1;
                }
                if (id >= 0) {
                    DownloadInfo task = tasks.get(id);
                    if (task != null) {
                        if ("game".equals(type) && "game".equals(task.channelType)) {
                            channels.add(task);
                        } else if ("app".equals(type) && "app".equals(task.channelType)) {
                            channels.add(task);
                        } else if ("video".equals(type)
                                && ("video/mp4".equals(task.mMimeType) || "video/virtual"
                                        .equals(task.mMimeType))) {
                            channels.add(task);
                        }
                    }
                }
            }
        }
        return channels;
    }

    /**
     * Starts, queues or unqueues one task; runs on the update thread. A task still pausing is left
     * alone. A waiting task is toggled to paused in memory and database and its listener gets
     * onPause via 109. Any other task asks for a slot: with one, a new DownloadThread starts and
     * DownloadHelper.resumeTask records it; without, the task becomes waiting.
     */
    void resumeTaskLocal(final int id) {
        LogUtils.error("download resumeTaskLocal");
        if (tasks != null || tasks.get(id) != null) {
            final DownloadInfo task = tasks.get(id);
            if (task != null && task.mControl != Downloads.CONTROL_PAUSING) {
                // Because of this toggle, callers that want a waiting task to actually start set
                // it to paused first, as resumeAllTasksLocal and onCreate do.
                if (task.mControl == Downloads.CONTROL_WAIT) {
                    task.updateControl(Downloads.CONTROL_PAUSED);
                    task.lastControl = task.mControl;
                    DownloadHelper.updateControl(context, id, Downloads.CONTROL_PAUSED);
                    Message message = new Message();
                    message.what = 109;
                    message.obj = id;
                    handler.sendMessage(message);
                } else {
                    // acquireSlot yields 1 when a slot was taken, else 0.
                    int mControl = acquireSlot(task);
                    if (mControl == Downloads.CONTROL_RUN) {
                        task.updateControl(Downloads.CONTROL_RUN);
                        DownloadThread thread = new DownloadThread(context, tasks.get(id), handler);
                        thread.start();
                        LogUtils.error("download resumeTaskLocal run " + task.mId);
                        if (context != null) {
                            // The database resume is recorded only when context is set, after the
                            // thread has been started.
                            DownloadHelper.resumeTask(context, id);
                        }
                    } else if (mControl == Downloads.CONTROL_WAIT) {
                        task.updateControl(Downloads.CONTROL_WAIT);
                        DownloadHelper.updateControl(context, id, Downloads.CONTROL_WAIT);
                        Message message = new Message();
                        message.what = 109;
                        message.obj = id;
                        handler.sendMessage(message);
                    }
                    // lastControl is the state written to the database and read back by onCreate
                    // after a restart: a task last running is resumed, one last waiting is queued
                    // again.
                    task.lastControl = mControl;
                    DownloadHelper.updateControl(context, id, task.lastControl);
                }
            }
        }
    }

    /**
     * Reports progress as a fraction of total, e.g. 30 of 120 bytes gives 0.25; with total 0 the
     * float division yields NaN or infinity. Nothing happens when listeners is null.
     */
    private void notifyProgress(final int id, final float speed, final float current,
            final float total) {
        if (listeners != null) {
            final IDownloadListener listener = listeners.get(id);
            if (listener != null) {
                listener.onProgress(id, speed, current / total);
            }

            // Zero-speed progress, as sent by the pause paths, updates the listener but not the
            // notification.
            if (speed <= 0) {
                return;
            }

            // A custom handler for the task takes precedence; otherwise the default notification
            // is redrawn from the task's current state.
            final BaseNotificationHandler handler = notificationHandlers.get(id);
            if (handler != null) {
                handler.makeNotification();
            } else {
                DownloadInfo task = tasks.get(id);
                if (task != null && notification != null) {
                    notification.updateNotification(task);
                }
            }
        }
    }

    /**
     * With updateControl false only a task whose control is 1 (running) is paused; with true any
     * task in the table is. The task is marked pausing and pausedMnual recorded for onPause, a
     * zero-speed 103 refreshes the listener, and the notification is dropped. With updateControl
     * true a 102 is posted as well, so onPause runs on the handler and frees the slot; onFailure
     * relies on this.
     */
    void pauseTaskLocal(int id, boolean pausedByUser, boolean updateControl) {

        if (tasks != null && tasks.get(id) != null) {
            DownloadInfo task = tasks.get(id);
            if (!updateControl && 1 != task.mControl) {
                LogUtils.error("download will not pause");
            } else {
                task.updateControl(Downloads.CONTROL_PAUSING);
                task.pausedMnual = pausedByUser;
                handler.sendMessage(handler.obtainMessage(103, new DownloadManagerService$DownloadProgress(task.mId, 0.0f,
                        task.mCurrentBytes, task.mTotalBytes, false)));

                if (notificationHandlers != null && notificationHandlers.get(id) != null) {
                    // A custom notification handler is removed rather than told, and the default
                    // notification is cancelled only when no such handler exists.
                    notificationHandlers.remove(id);
                } else {
                    if (notification != null)
                        notification.cancelNotification(task.mMimeType, task.mId);
                }
                if (updateControl) {
                    handler.sendMessage(handler.obtainMessage(102, new DownloadManagerService$DownloadProgress(id, 0.0f,
                            task.mCurrentBytes, task.mTotalBytes, false)));
                }
            }
        }
    }

    /**
     * Same steps as pauseTaskLocal, plus onPausing posted to the handler once the task is marked
     * pausing; nothing is posted when the request is ignored.
     */
    void pauseTaskWithListener(final int id, boolean pausedByUser, boolean updateControl,
            final IDownloadListener$IPausingListener listener) {

        if (tasks != null && tasks.get(id) != null) {
            DownloadInfo task = tasks.get(id);
            if (!updateControl && 1 != task.mControl) {
                LogUtils.error("download will not pause");
            } else {
                task.updateControl(Downloads.CONTROL_PAUSING);
                if (listener != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            listener.onPausing();
                        }
                    });
                }
                task.pausedMnual = pausedByUser;
                handler.sendMessage(handler.obtainMessage(103, new DownloadManagerService$DownloadProgress(task.mId, 0.0f,
                        task.mCurrentBytes, task.mTotalBytes, false)));

                if (notificationHandlers != null && notificationHandlers.get(id) != null) {
                    notificationHandlers.remove(id);
                } else {
                    if (notification != null)
                        notification.cancelNotification(task.mMimeType, task.mId);
                }

                if (updateControl)
                    handler.sendMessage(handler.obtainMessage(102, new DownloadManagerService$DownloadProgress(id, 0.0f,
                            task.mCurrentBytes, task.mTotalBytes, false)));

            }
        }
    }

    /**
     * Runs on the update thread. The slot decision is made before insertDownload, so the task
     * passed to it already carries its initial control. A negative insert id leaves the task out
     * of the table, yet the listener still gets onTaskAdd with that id. With a slot the worker
     * starts now; without one the task is set waiting for resumePendingTasks.
     */
    long addTaskLocal(DownloadInfo task, IDownloadListener listener) {
        long id = -1;

        if (context != null && task != null) {
            task.mControl = acquireSlot(task);
            id = DownloadHelper.insertDownload(context, task);

            if (id >= 0) {
                task.mId = (int) id;
                tasks.put((int) id, task);
                if (listener != null) {
                    listeners.put(task.mId, listener);
                }

                if (1 == task.mControl) {
                    task.downloadThread = new DownloadThread(context, task, handler);
                    task.downloadThread.start();
                } else if (task.mControl == Downloads.CONTROL_WAIT) {
                    task.updateControl(Downloads.CONTROL_WAIT);
                    DownloadHelper.updateControl(context, id, Downloads.CONTROL_WAIT);
                }
                // Stored as lastControl so a restart resumes a running task and re-queues a
                // waiting one.
                task.lastControl = task.mControl;
                DownloadHelper.updateControl(context, id, task.lastControl);
            }
            if (listener != null) {
                handler.sendMessage(handler.obtainMessage(106, (int) id, 0, listener));
            }
        }
        return id;
    }

    /**
     * Frees the slot of a running task, then marks it deleting and removes its database row only
     * when unfinished, i.e. fewer bytes than total or none yet; a finished task, e.g. 100 of 100
     * bytes, keeps its row. The listener hears onDelete through 100. Returns -1 in every case.
     */
    long deleteTaskLocal(int id, boolean resume) {
        if (tasks != null && tasks.get(id) != null) {
            DownloadInfo task = tasks.get(id);
            if (task.mControl == Downloads.CONTROL_RUN) {
                releaseSlot(task);
            }
            if (task.mCurrentBytes < task.mTotalBytes || task.mCurrentBytes <= 0) {
                task.updateControl(Downloads.CONTROL_DELETE);
            }
            // Removed from the table before the notification is cleared and before 100 is posted,
            // so later lookups by this id find nothing.
            tasks.remove(id);

            if (notificationHandlers != null && notificationHandlers.get(id) != null) {
                notificationHandlers.remove(id);
            } else {
                if (notification != null)
                    notification.cancelNotification(task.mMimeType, task.mId);
            }
            if (context != null && id >= 0 && (task.mCurrentBytes < task.mTotalBytes || task.mCurrentBytes <= 0)) {
                DownloadHelper.delete(context, id);
            }
            handler.sendMessage(handler.obtainMessage(100, id, 0));
        }

        // Runs whether or not the id was in the table; this id itself is excluded from the retry.
        if (resume) {
            resumePendingTasks(id);
        }
        return -1;
    }

    /**
     * Pauses the tasks of one channelVid in two passes. Tasks neither running nor pausing are set
     * paused at once and get a progress message; running ones are collected, then marked pausing
     * with pausedMnual = syncMode and the all-paused listener. onPause calls that listener only
     * when pausedMnual is set. notifyNeeded is not read.
     */
    void pauseTasksLocal(String channelVid, boolean syncMode, boolean notifyNeeded, IDownloadListener.IAllPausedListener allPausedListener) {
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                DownloadInfo task;
                int i, count = ids.size();
                ArrayList<DownloadInfo> pendings = new ArrayList<DownloadInfo>();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null && ("" + task.channelVid).equals(channelVid)) {
                        // In sync mode only video tasks are touched; other tasks of the channel
                        // keep their state and notifications.
                        if(syncMode && !"video/mp4".equals(task.mMimeType) && !"video/virtual".equals(task.mMimeType)) {
                           continue;
                        }
                        if (task.mControl != Downloads.CONTROL_PAUSING) {
                            if (task.mControl == Downloads.CONTROL_RUN) {
                                pendings.add(task);
                            } else {
                                LogUtils.error("download pauseTasksLocal paused " + task.mId);
                                task.updateControl(Downloads.CONTROL_PAUSED);
                                if (syncMode) {
                                    // lastControl 2 (paused) is also written to the database, so
                                    // onCreate will neither resume nor re-queue the task.
                                    task.lastControl = 2;
                                    DownloadHelper.updateControl(context, task.mId, task.lastControl);
                                }
                                handler.sendMessage(handler.obtainMessage(103, new DownloadManagerService$DownloadProgress(
                                        task.mId, task.mSpeedBytes, task.mCurrentBytes,
                                        task.mTotalBytes, false)));
                            }
                        }
                        // The notification is cancelled for every matching task, including ones
                        // already pausing.
                        if (notification != null)
                            notification.cancelNotification(task.mMimeType, task.mId);
                    }
                }
                boolean hasPausing = false;
                for (DownloadInfo download : pendings) {
                    if (download != null) {
                        download.updateControl(Downloads.CONTROL_PAUSING);
                        download.pausedMnual = syncMode;
                        download.mIAllPausedListener = allPausedListener;
                        LogUtils.error("download pauseTasksLocal pausing " + download.mId);
                        hasPausing = true;
                    }
                }
                // With nothing left to wait for, the listener is posted 5 ms later on the handler,
                // so it arrives after the progress messages sent above.
                if (!hasPausing) {
                    if (allPausedListener != null) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                allPausedListener.onAllPaused();
                            }
                        }, 5);
                    }
                }
            }
        }
    }

    /**
     * Same two passes as pauseTasksLocal; in addition onPausing is posted once per running task
     * marked pausing, e.g. twice for two running tasks and not at all when none is running.
     */
    final void pauseTasksWithListeners(String channelVid, boolean syncMode,
            boolean notifyNeeded, final IDownloadListener$IPausingListener listener, IDownloadListener.IAllPausedListener allPausedListener) {
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                DownloadInfo task;
                int i, count = ids.size();
                ArrayList<DownloadInfo> pendings = new ArrayList<DownloadInfo>();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null && ("" + task.channelVid).equals(channelVid)) {
                        if(syncMode && !"video/mp4".equals(task.mMimeType) && !"video/virtual".equals(task.mMimeType)) {
                           continue;
                        }
                        if (task.mControl != Downloads.CONTROL_PAUSING) {
                            if (task.mControl == Downloads.CONTROL_RUN) {
                                pendings.add(task);
                            } else {
                                LogUtils.error("download pauseTasksLocal paused " + task.mId);
                                task.updateControl(Downloads.CONTROL_PAUSED);
                                if (syncMode) {
                                    task.lastControl = 2;
                                    DownloadHelper.updateControl(context, task.mId, task.lastControl);
                                }
                                handler.sendMessage(handler.obtainMessage(103, new DownloadManagerService$DownloadProgress(
                                        task.mId, task.mSpeedBytes, task.mCurrentBytes,
                                        task.mTotalBytes, false)));
                            }
                        }
                        if (notification != null)
                            notification.cancelNotification(task.mMimeType, task.mId);
                    }
                }
                boolean hasPausing = false;
                for (DownloadInfo download : pendings) {
                    if (download != null) {
                        download.updateControl(Downloads.CONTROL_PAUSING);
                        if (listener != null) {
                            handler.post(new Runnable() {
                                public void run() {
                                    listener.onPausing();
                                }
                            });
                        }
                        download.pausedMnual = syncMode;
                        download.mIAllPausedListener = allPausedListener;
                        LogUtils.error("download pauseTasksLocal pausing " + download.mId);
                        hasPausing = true;
                    }
                }

                if (!hasPausing) {
                    if (allPausedListener != null) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                allPausedListener.onAllPaused();
                            }
                        }, 5);
                    }
                }
            }
        }
    }

    /**
     * Same as pauseTasksLocal across every task, with no channel filter; shutdownTasks calls it
     * with syncMode false and no listener.
     */
    void pauseAllTasksLocal(boolean syncMode, IDownloadListener.IAllPausedListener allPausedListener) {
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                DownloadInfo task;
                int i, count = ids.size();
                ArrayList<DownloadInfo> pendings = new ArrayList<DownloadInfo>();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null) {
                        if(syncMode && !"video/mp4".equals(task.mMimeType) && !"video/virtual".equals(task.mMimeType)) {
                           continue;
                        }
                        if (task.mControl != Downloads.CONTROL_PAUSING) {
                            if (task.mControl == Downloads.CONTROL_RUN) {
                                pendings.add(task);
                            } else {
                                LogUtils.error("download pauseAllTasksLocal paused " + task.mId);
                                task.updateControl(Downloads.CONTROL_PAUSED);
                                if (syncMode) {
                                    task.lastControl = 2;
                                    DownloadHelper.updateControl(context, task.mId, task.lastControl);
                                }
                                handler.sendMessage(handler.obtainMessage(103, new DownloadManagerService$DownloadProgress(
                                        task.mId, task.mSpeedBytes, task.mCurrentBytes,
                                        task.mTotalBytes, false)));
                            }
                        }

                        if (notification != null)
                            notification.cancelNotification(task.mMimeType, task.mId);
                    }
                }
                boolean hasPausing = false;
                for (DownloadInfo download : pendings) {
                    if (download != null) {
                        download.updateControl(Downloads.CONTROL_PAUSING);
                        download.pausedMnual = syncMode;
                        download.mIAllPausedListener = allPausedListener;
                        LogUtils.error("download pauseAllTasksLocal pausing " + download.mId);
                        hasPausing = true;
                    }
                }

                if (!hasPausing) {
                    if (allPausedListener != null) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                allPausedListener.onAllPaused();
                            }
                        }, 5);
                    }
                }
            }
        }
    }

    /**
     * Same as pauseAllTasksLocal, plus one onPausing post per running task marked pausing.
     */
    final void pauseAllTasksWithListeners(boolean syncMode, final IDownloadListener$IPausingListener listener, IDownloadListener.IAllPausedListener allPausedListener) {
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                DownloadInfo task;
                int i, count = ids.size();
                ArrayList<DownloadInfo> pendings = new ArrayList<DownloadInfo>();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null) {
                        if(syncMode && !"video/mp4".equals(task.mMimeType) && !"video/virtual".equals(task.mMimeType)) {
                           continue;
                        }
                        if (task.mControl != Downloads.CONTROL_PAUSING) {
                            if (task.mControl == Downloads.CONTROL_RUN) {
                                pendings.add(task);
                            } else {
                                LogUtils.error("download pauseAllTasksLocal paused " + task.mId);
                                task.updateControl(Downloads.CONTROL_PAUSED);
                                if (syncMode) {
                                    task.lastControl = 2;
                                    DownloadHelper.updateControl(context, task.mId, task.lastControl);
                                }
                                handler.sendMessage(handler.obtainMessage(103, new DownloadManagerService$DownloadProgress(
                                        task.mId, task.mSpeedBytes, task.mCurrentBytes,
                                        task.mTotalBytes, false)));
                            }
                        }
                        if (notification != null)
                            notification.cancelNotification(task.mMimeType, task.mId);
                    }
                }
                boolean hasPausing = false;
                for (DownloadInfo download : pendings) {
                    if (download != null) {
                        download.updateControl(Downloads.CONTROL_PAUSING);
                        if (listener != null) {
                            handler.post(new Runnable() {
                                public void run() {
                                    listener.onPausing();
                                }
                            });
                        }
                        download.pausedMnual = syncMode;
                        download.mIAllPausedListener = allPausedListener;
                        LogUtils.error("download pauseAllTasksLocal pausing " + download.mId);
                        hasPausing = true;
                    }
                }

                if (!hasPausing) {
                    if (allPausedListener != null) {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                allPausedListener.onAllPaused();
                            }
                        }, 5);
                    }
                }
            }
        }
    }

    /**
     * Stops running tasks only, split by game: "game" stops game tasks, any other value, including
     * null, stops every non-game task. Each is set paused directly, its slot released and a 102
     * posted so listeners hear onPause. With needQueue a retry of waiting tasks is queued per
     * stopped task, excluding that task.
     */
    void suspendTasksByType(String channelType, boolean needQueue) {
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                DownloadInfo task;
                int i, count = ids.size();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null && task.mControl == Downloads.CONTROL_RUN) {
                        if ("game".equals(channelType) && "game".equals(task.channelType)) {
                            task.updateControl(Downloads.CONTROL_PAUSED);
                            releaseSlot(task);
                            if (notificationHandlers != null
                                    && notificationHandlers.get(task.mId) != null) {
                                notificationHandlers.remove(task.mId);
                            } else {
                                if (notification != null)
                                    notification.cancelNotification(task.mMimeType, task.mId);
                            }
                            handler.sendMessage(handler.obtainMessage(102, new DownloadManagerService$DownloadProgress(
                                    task.mId, task.mSpeedBytes, task.mCurrentBytes,
                                    task.mTotalBytes, false)));
                            if (needQueue) {
                                final int id = task.mId;
                                queueResumePending(id);
                            }
                        } else if (!"game".equals(channelType) && !"game".equals(task.channelType)) {
                            task.updateControl(Downloads.CONTROL_PAUSED);
                            releaseSlot(task);
                            if (notificationHandlers != null
                                    && notificationHandlers.get(task.mId) != null) {
                                notificationHandlers.remove(task.mId);
                            } else {
                                if (notification != null)
                                    notification.cancelNotification(task.mMimeType, task.mId);
                            }
                            handler.sendMessage(handler.obtainMessage(102, new DownloadManagerService$DownloadProgress(
                                    task.mId, task.mSpeedBytes, task.mCurrentBytes,
                                    task.mTotalBytes, false)));
                            if (needQueue) {
                                final int id = task.mId;
                                queueResumePending(id);
                            }
                        }
                        // With needQueue every running task visited gets lastControl 2 in memory,
                        // including ones of the other group; the database is not updated here.
                        if (needQueue) {
                            task.lastControl = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Resumes the tasks of one channelVid. Each non-running task is first set paused; with
     * updateControl false, ones still pausing are parked in pendingTasks. A task whose lastControl
     * was running, or with updateControl any video task, goes through resumeTaskLocal; one last
     * waiting is set waiting again and the first such video remembered. Afterwards that video is
     * started if no video slot is in use and no video is parked.
     */
    final void resumeTasksLocal(String tag, boolean updateControl) {
        LogUtils.error("download resumeTasksLocal " + updateControl);
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                // pendingTasks is rebuilt by each resume call, so parked tasks from an earlier
                // call are forgotten.
                if (pendingTasks != null) {
                    pendingTasks.clear();
                }
                DownloadInfo task;
                DownloadInfo videoTask = null;
                int i, count = ids.size();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null && ("" + task.channelVid).equals(tag)) {
                        LogUtils.error("download resume all status " + task.channelVid + "   "
                                + task.mId + "   " + task.mControl);
                        if (task.mControl != Downloads.CONTROL_RUN) {
                            if (updateControl == false && task.mControl == Downloads.CONTROL_PAUSING) {
                                if (pendingTasks != null) {
                                    pendingTasks.add(task);
                                    LogUtils.error("download has pending " + task.mTitle);
                                }
                            }
                            LogUtils.error("download resume all paused " + task.mId);
                            // Forcing paused also clears pausing and waiting, so resumeTaskLocal
                            // below starts or queues the task instead of skipping or toggling it.
                            task.updateControl(Downloads.CONTROL_PAUSED);
                        }
                        if ((task.lastControl == Downloads.CONTROL_RUN || (updateControl
                                && ("video/mp4".equals(task.mMimeType) || "video/virtual"
                                        .equals(task.mMimeType))))
                                && task.mControl != Downloads.CONTROL_RUN) {
                            resumeTaskLocal(task.mId);
                        } else if (task != null && task.lastControl == Downloads.CONTROL_WAIT) {
                            task.updateControl(Downloads.CONTROL_WAIT);
                            if (videoTask == null && ("video/mp4".equals(task.mMimeType) || "video/virtual".equals(task.mMimeType)))
                                videoTask = task;
                        }
                    }
                }

                // The waiting video is started only while no video slot is taken and
                // DownloadHelper.check passes.
                if (videoCount <= 0 && videoTask != null) {
                    if (DownloadHelper.check(context, false, false, null, null, false)) {
                        boolean hasPending = false;
                        if (!updateControl && pendingTasks != null) {
                            for (DownloadInfo info : pendingTasks) {
                                if ("video/mp4".equals(info.mMimeType)
                                        || "video/virtual".equals(info.mMimeType)) {
                                    hasPending = true;
                                    break;
                                }
                            }
                        }
                        if (!hasPending) {
                            // Set paused first because resumeTaskLocal would turn a waiting task
                            // into paused instead of starting it.
                            videoTask.updateControl(Downloads.CONTROL_PAUSED);
                            resumeTaskLocal(videoTask.mId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same steps as resumeTasksLocal over every task, remembering the first waiting app, game and
     * video task separately and restarting each kind whose slot count is 0.
     */
    void resumeAllTasksLocal(boolean updateControl) {
        LogUtils.error("download resumeAllTaskLocal " + updateControl);
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                if (pendingTasks != null) {
                    pendingTasks.clear();
                }
                DownloadInfo task;
                DownloadInfo appTask = null;
                DownloadInfo gameTask = null;
                DownloadInfo videoTask = null;

                int i, count = ids.size();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null) {
                        LogUtils.error("download resume all status " + task.channelVid + "   "
                                + task.mId + "   " + task.mControl);
                        if (task.mControl != Downloads.CONTROL_RUN) {
                            if (updateControl == false && task.mControl == Downloads.CONTROL_PAUSING) {
                                if (pendingTasks != null) {
                                    pendingTasks.add(task);
                                    LogUtils.error("download has pending " + task.mTitle);
                                }
                            }
                            LogUtils.error("download resume all paused " + task.mId);
                            task.updateControl(Downloads.CONTROL_PAUSED);
                        }
                        if ((task.lastControl == Downloads.CONTROL_RUN || (updateControl
                                && ("video/mp4".equals(task.mMimeType) || "video/virtual"
                                        .equals(task.mMimeType))))
                                && task.mControl != Downloads.CONTROL_RUN) {
                            resumeTaskLocal(task.mId);
                        } else if (task != null && task.lastControl == Downloads.CONTROL_WAIT) {
                            task.updateControl(Downloads.CONTROL_WAIT);
                            if (appTask == null && "app".equals(task.channelType))
                                appTask = task;
                            if (gameTask == null && "game".equals(task.channelType))
                                gameTask = task;
                            if (videoTask == null && ("video/mp4".equals(task.mMimeType) || "video/virtual".equals(task.mMimeType)))
                                videoTask = task;
                        }
                    }
                }

                // Same rule as resumeTasksLocal: skipped when a video is parked in pendingTasks,
                // since onPause will restart that one.
                if (videoCount <= 0 && videoTask != null) {
                    if (DownloadHelper.check(context, false, false, null, null, false)) {
                        boolean hasPending = false;
                        if (!updateControl && pendingTasks != null) {
                            for (DownloadInfo info : pendingTasks) {
                                if ("video/mp4".equals(info.mMimeType)
                                        || "video/virtual".equals(info.mMimeType)) {
                                    hasPending = true;
                                    break;
                                }
                            }
                        }
                        if (!hasPending) {
                            videoTask.updateControl(Downloads.CONTROL_PAUSED);
                            resumeTaskLocal(videoTask.mId);
                        }
                    }
                }
                // The queued game task is started only when no game task is parked in pendingTasks;
                // the app branch below follows the same rule.
                if (gameCount <= 0 && gameTask != null) {
                    if (DownloadHelper.check(context, false, false, null, null, false)) {
                        boolean hasPending = false;
                        if (!updateControl && pendingTasks != null) {
                            for (DownloadInfo info : pendingTasks) {
                                if ("game".equals(info.channelType)) {
                                    hasPending = true;
                                    break;
                                }
                            }
                        }
                        if (!hasPending) {
                            gameTask.updateControl(Downloads.CONTROL_PAUSED);
                            resumeTaskLocal(gameTask.mId);
                        }
                    }
                }
                if (appCount <= 0 && appTask != null) {
                    if (DownloadHelper.check(context, false, false, null, null, false)) {
                        boolean hasPending = false;
                        if (!updateControl && pendingTasks != null) {
                            for (DownloadInfo info : pendingTasks) {
                                if ("app".equals(info.channelType)) {
                                    hasPending = true;
                                    break;
                                }
                            }
                        }
                        if (!hasPending) {
                            appTask.updateControl(Downloads.CONTROL_PAUSED);
                            resumeTaskLocal(appTask.mId);
                        }
                    }
                }
            }
        }
    }

    // control states: 0 pending, 1 running, 2 paused, 3 complete, 5 deleting, 6 pausing.
    // Returns 1 when a download slot for the task's type was free and taken, else 0.
    private synchronized int acquireSlot(DownloadInfo task) {
        // APKs are counted by channelType, so an APK that is neither game nor app, or any unlisted
        // mime type, gets 0 and is not started by this class. Synchronized because releaseSlot
        // runs on the handler thread while this runs on the update thread. E.g. with six vas_ad
        // downloads counted, a seventh gets 0.
        int control = 0;
        if (task != null) {
            if ("application/vnd.android.package-archive".equals(task.mMimeType)) {
                if ("game".equals(task.channelType)) {
                    if (gameCount < maxGameDownloads) {
                        ++gameCount;
                        control = 1;
                    }
                } else if ("app".equals(task.channelType)) {
                    if (appCount < maxAppDownloads) {
                        ++appCount;
                        control = 1;
                    }
                }
            } else if ("video/mp4".equals(task.mMimeType) || "video/virtual".equals(task.mMimeType)) {
                if (videoCount < maxVideoDownloads) {
                    ++videoCount;
                    control = 1;
                }
            } else if ("video/dmp".equals(task.mMimeType)) {
                if (dmpCount < maxDmpDownloads) {
                    ++dmpCount;
                    control = 1;
                }
            } else if ("transfer/receiver".equals(task.mMimeType)) {
                if (receiverCount < maxReceiverTransfers) {
                    ++receiverCount;
                    control = 1;
                }
            } else if ("transfer/sender".equals(task.mMimeType)) {
                if (senderCount < maxSenderTransfers) {
                    ++senderCount;
                    control = 1;
                }
            } else if ("vas_ad".equals(task.mMimeType)) {
                if (vasAdCount < maxVasAdDownloads) {
                    ++vasAdCount;
                    control = 1;
                }
            } else if ("dynamic/download".equals(task.mMimeType)) {
                if (dynamicCount < maxDynamicDownloads) {
                    ++dynamicCount;
                    control = 1;
                }
            } else if ("apk/skin".equals(task.mMimeType)) {
                if (skinCount < maxSkinDownloads) {
                    ++skinCount;
                    control = 1;
                }
            }
        }
        return control;
    }

    /**
     * Mirror of acquireSlot keyed the same way; a null task is ignored and a counter already at 0
     * stays 0.
     */
    private synchronized void releaseSlot(DownloadInfo task) {
        if (task != null) {
            if ("application/vnd.android.package-archive".equals(task.mMimeType)) {
                if ("game".equals(task.channelType)) {
                    if (gameCount > 0) {
                        --gameCount;
                    }
                } else if ("app".equals(task.channelType)) {
                    if (appCount > 0) {
                        --appCount;
                    }
                }
            } else if ("video/mp4".equals(task.mMimeType) || "video/virtual".equals(task.mMimeType)) {
                if (videoCount > 0) {
                    --videoCount;
                }
            } else if ("video/dmp".equals(task.mMimeType)) {
                if (dmpCount > 0) {
                    --dmpCount;
                }
            } else if ("transfer/receiver".equals(task.mMimeType)) {
                if (receiverCount > 0) {
                    --receiverCount;
                }
            } else if ("transfer/sender".equals(task.mMimeType)) {
                if (senderCount > 0) {
                    --senderCount;
                }
            } else if ("vas_ad".equals(task.mMimeType)) {
                if (vasAdCount > 0) {
                    --vasAdCount;
                }
            } else if ("dynamic/download".equals(task.mMimeType)) {
                if (dynamicCount > 0) {
                    --dynamicCount;
                }
            } else if ("apk/skin".equals(task.mMimeType)) {
                if (skinCount > 0) {
                    --skinCount;
                }
            }
        }
    }

    /**
     * Tries each waiting task except excludeId, in key order. DownloadHelper.check gets true as
     * its last argument for virtual video, app and game tasks. updateTaskLocal then starts the
     * task if a slot is free, so with one video slot and two waiting videos the first starts and
     * the second stays without a slot.
     */
    private void resumePendingTasks(int excludeId) {
        if (tasks != null) {
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                int i, count = ids.size();
                DownloadInfo task;
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null
                            && task.mId != excludeId
                            && task.mControl == Downloads.CONTROL_WAIT
                            && DownloadHelper.check(
                                    context,
                                    false,
                                    false,
                                    null,
                                    null,
                                    "video/virtual".equals(task.mMimeType)
                                            || "app".equals(task.channelType)
                                            || "game".equals(task.channelType))) {
                        updateTaskLocal(task);
                    }
                }
            }
        }
    }

    /**
     * Unlike addTaskLocal, the slot result is written straight to mControl, lastControl and the
     * database, so a task without a slot keeps the no-slot value rather than being set waiting.
     */
    private void updateTaskLocal(DownloadInfo task) {
        LogUtils.error("download updateTaskLocal " + task.mTitle);
        if (context != null && task != null) {
            task.mControl = acquireSlot(task);
            task.lastControl = task.mControl;
            DownloadHelper.updateControl(context, task.mId, task.mControl);
            if (1 == task.mControl) {
                task.downloadThread = new DownloadThread(context, task, handler);
                task.downloadThread.start();
            }
        }
    }

    /**
     * Starts a new UpdateThread when none exists or the last one was stopped by shutdownTasks;
     * otherwise notifies the running one. Callers add to pendingActions first so the woken thread
     * finds the action.
     */
    final void wakeUpdateThread() {
        if (updateThread == null || updateThread.isStopped()) {
            updateThread = new DownloadManagerService$UpdateThread(this);
            updateThread.start();
        } else {
            // notify needs the monitor held; UpdateThread waits on this same object.
            synchronized (updateThread) {
                updateThread.notify();
            }
        }
    }

    /**
     * Looks up a MediaStore video thumbnail path by the video's row id; returns null when there is
     * no row, and also when the query fails, since a null cursor throws inside the try and is
     * caught.
     */
    private String getThumbnailPath(int id) {
        ContentResolver cr = getContentResolver();
        Cursor c = null;
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
        String[] selectionArgs = {id + ""};

        try {
            c = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
            if (c.moveToFirst()) {
                return c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.error("download id:" + id, e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Adds each .mp4 file in the external app directory that MediaStore did not yield, comparing
     * canonical trimmed paths with currentVideos. Returns when the directory is unset or
     * "internal". listFiles returns null for an unreadable directory; the loop's exception is then
     * caught and logged.
     */
    private void addLocalFiles(ArrayList<String> currentVideos) {
        String externalExtDir = ExtSdcardManager.getExtAppExtDir(context);
        if(externalExtDir == null || "internal".equals(externalExtDir)) {
            return;
        }

        File downloadDir = new File(externalExtDir);

        // file filter
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".mp4");
            }
        };

        // get all the files from a directory
        File[] files = downloadDir.listFiles(filter);

        try {
            for (File file : files) {
                String path = file.getCanonicalPath();
                if(path != null) {
                    path = path.trim();
                }

                if(currentVideos.contains(path)) {
                    continue;
                } else {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.mMimeType = "video/mp4-local";
                    downloadInfo.mTitle = file.getName();
                    downloadInfo.ft = -1;
                    downloadInfo.mControl = Downloads.CONTROL_STOP;
                    downloadInfo.mFileName = file.getCanonicalPath();
                    downloadInfo.channelType = "local";
                    downloadInfo.dateModified = System.currentTimeMillis();
                    DownloadHelper.insertDownload(context, downloadInfo);
                }
            }
        } catch(Exception e) {
            LogUtils.error("download add local error " + e);
        }
    }

    /**
     * Rebuilds local-video rows: all previous local rows are deleted, then MediaStore videos are
     * walked and each existing .mp4 directly inside the internal download dir or the external app
     * dir, and not already known to DownloadHelper by path, is inserted. Any exception ends the
     * scan with a log line.
     */
    void scanLocalFiles(boolean fromUI) {
        // delete all previous local downloads
        try {

            DownloadHelper.deleteAllLocal(this);
            ArrayList<String> currentVideos = new ArrayList<String>();

            // scan local videos
            ContentResolver cr = getContentResolver();
            Cursor c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

            if (c != null) {
                try {
                    String externalExtDir = ExtSdcardManager.getExtAppExtDir(context);
                    // Without an external dir both comparisons use the internal download dir.
                    if(externalExtDir == null || "internal".equals(externalExtDir)) {
                        externalExtDir = DirectoryManager.DOWNLOAD_DIR;
                    }

                    String internalExtDir = DirectoryManager.DOWNLOAD_DIR;
                    File internalVideoDir = new File(internalExtDir).getCanonicalFile();
                    File externalVideoDir = new File(externalExtDir).getCanonicalFile();

                    int indexId = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
                    int indexTitle = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
                    int indexDuration = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                    int indexFileSize = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
                    int indexFilePath = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                    int indexModify = c.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                    while (c.moveToNext()) {
                        int id = c.getInt(indexId);
                        String videoFilePath = c.getString(indexFilePath);

                        File videoFile = new File(videoFilePath);
                        // The extension test is case-insensitive, so "CLIP.MP4" passes.
                        if (!videoFile.exists() || !videoFilePath.toLowerCase().endsWith(".mp4")) {
                            continue;
                        }

                        File currentParentDir = new File(videoFilePath).getCanonicalFile();
                        // Only files sitting directly in one of the two directories qualify;
                        // subdirectories do not match getParent.
                        if (currentParentDir.getParent().equals(internalVideoDir.getPath())
                                || currentParentDir.getParent().equals(externalVideoDir.getPath())) {
                            if(DownloadHelper.isFileExist(this, videoFilePath)) {
                                continue;
                            }

                            DownloadInfo downloadInfo = new DownloadInfo();
                            downloadInfo.mMimeType = "video/mp4-local";
                            downloadInfo.channelVid = id;
                            downloadInfo.mTitle = c.getString(indexTitle);
                            downloadInfo.ft = -1;
                            downloadInfo.mControl = Downloads.CONTROL_STOP;
                            // Whole minutes by integer division, e.g. 185000 ms gives 3.
                            downloadInfo.channelDuration = c.getInt(indexDuration) / (60 * 1000);
                            downloadInfo.mTotalBytes = c.getInt(indexFileSize);
                            downloadInfo.mFileName = new File(videoFilePath).getCanonicalPath();
                            downloadInfo.videoSolturl = getThumbnailPath(id);
                            downloadInfo.channelType = "local";
                            // Recorded so addLocalFiles can skip files already added from
                            // MediaStore.
                            currentVideos.add(downloadInfo.mFileName);

                            // MediaStore's DATE_MODIFIED is in seconds; multiplying by 1000 gives
                            // milliseconds like System.currentTimeMillis.
                            downloadInfo.dateModified = c.getLong(indexModify) * 1000;
                            DownloadHelper.insertDownload(this, downloadInfo);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                } finally {
                    c.close();
                }
            }

            // add local files to db
            if(fromUI) {
                addLocalFiles(currentVideos);
            }

            // get all the directory
            String filePath = Helpers.getDownloadPath(context);
            File downloadDir = new File(filePath);

            // file filter
            FilenameFilter filter = new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".pdd");
                }
            };

            // get all the files from a directory
            File[] files = downloadDir.listFiles(filter);
            // A .pdd file with no matching entry in DownloadHelper is deleted from the download
            // path.
            for (File file : files) {
                //标志位没有完整的需要删除
                if(!DownloadHelper.isFileExist(this, file.getCanonicalPath())) {
                    file.delete();
                }
            }
            DownloadHelper.deleteUnExistFile(context);
        } catch(Exception e) {
            LogUtils.error("download scan local fail " + e);
        }
    }

    /**
     * The receiver gets connectivity changes, device shutdown and media-scanner-finished
     * broadcasts; a registration failure is only logged.
     */
    private void registerReceivers() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(Intent.ACTION_SHUTDOWN);
            intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            registerReceiver(receiver, intentFilter);
        } catch (IllegalArgumentException e) {
            LogUtils.error("download e.getMessage:" + e.getMessage());
        }
    }

    private void unregisterReceivers() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("download e.getMessage:" + e.getMessage());
        }
    }

    /**
     * Defers resumePendingTasks to the update thread, so it runs after the current action and
     * anything already queued.
     */
    private void queueResumePending(final int id) {
        pendingActions.add(new Runnable() {
            public void run() {
                resumePendingTasks(id);
            }
        });
        wakeUpdateThread();
    }

    /**
     * Tasks not running are dropped from the table and their notifications at once; running ones
     * go through deleteTaskLocal with resume, which frees their slots and retries waiting tasks.
     * Directly removed ids share one 100 message for the last of them, e.g. ids {3, 5, 8} with
     * none running give onDelete only to 8's listener here. Rows for every id are then removed
     * through deleteDownloadingByIDs.
     */
    public void deleteAllTasksLocal(int[] ids) {
        if (ids != null) {
            int lastId = -1;
            ArrayList<Integer> pendings = new ArrayList<Integer>();

            if (tasks != null) {
                for (int i : ids) {
                    if (tasks.get(i) != null && tasks.get(i).mControl == Downloads.CONTROL_RUN) {
                        pendings.add(i);
                        continue;
                    }

                    if (notificationHandlers != null && notificationHandlers.get(i) != null) {
                        notificationHandlers.remove(i);
                    } else if (notification != null && tasks.get(i) != null) {
                        notification.cancelNotification(tasks.get(i)
                                .mMimeType, tasks.get(i).mId);
                    }

                    tasks.remove(i);
                    lastId = i;
                }
            }
            if(lastId != -1)
                handler.sendMessage(handler.obtainMessage(100, lastId, 0));
            for (int i : pendings) {
                deleteTaskLocal(i, true);
            }

            if (context != null) {
                DownloadHelper.deleteDownloadingByIDs(context, ids);
            }
        }
    }

    public void deleteAllTasksLocal(String type, boolean needQueue) {
        // Database rows for the type are deleted before the in-memory walk.
        if (context != null && type != null) {
            DownloadHelper.deleteByType(context, type);
        }
        int id;
        if (tasks != null) {
            ArrayList<Integer> mIds = new ArrayList<Integer>();
            ArrayList<Integer> ids = tasks.getKeys();
            if (ids != null) {
                DownloadInfo task;
                int i, count = ids.size();
                for (i = 0; i < count; i++) {
                    task = tasks.get(ids.get(i));
                    if (task != null) {
                        // "game" matches game tasks; any other type, including null, matches every
                        // non-game task. Non-game matches also lose their listener, after 100 is
                        // queued but before the handler runs it.
                        if ("game".equals(type) && "game".equals(task.channelType)) {
                            if (notificationHandlers != null
                                    && notificationHandlers.get(task.mId) != null) {
                                notificationHandlers.remove(task.mId);
                            } else {
                                if (notification != null)
                                    notification.cancelNotification(task.mMimeType, task.mId);
                            }

                            if(tasks != null) {
                                mIds.add(task.mId);
                                if (task.mControl == Downloads.CONTROL_RUN) {
                                    releaseSlot(task);
                                }
                            }
                            task.updateControl(Downloads.CONTROL_DELETE);

                            handler.sendMessage(handler.obtainMessage(100, task.mId, 0));
                            // Each queued retry runs after this action returns, by which time the
                            // matched tasks are out of the table.
                            if (needQueue) {
                                id = task.mId;
                                queueResumePending(id);
                            }
                        } else if (!"game".equals(type) && !"game".equals(task.channelType)) {
                            task.updateControl(Downloads.CONTROL_DELETE);
                            if (listeners != null) {
                                listeners.remove(task.mId);
                            }
                            if (notificationHandlers != null
                                    && notificationHandlers.get(task.mId) != null) {
                                notificationHandlers.remove(task.mId);
                            } else {
                                if (notification != null) {
                                    notification.cancelNotification(task.mMimeType, task.mId);
                                }
                            }

                            if(tasks != null) {
                                mIds.add(task.mId);
                                if (task.mControl == Downloads.CONTROL_RUN) {
                                    releaseSlot(task);
                                }
                            }
                            handler.sendMessage(handler.obtainMessage(100, task.mId, 0));
                            if (needQueue) {
                                id = task.mId;
                                queueResumePending(id);
                            }
                        }
                    }
                }

                // Matched ids are removed from the table only after the walk over the key list.
                for (int mId : mIds) {
                    tasks.remove(mId);
                }
            }
        }
    }

    /**
     * Queued, so it runs after actions already waiting: pauses every task with no sync mode and no
     * listener, clears handlers, listeners and tasks, then stops the update thread, which exits
     * once this action returns. A later wakeUpdateThread starts a fresh thread.
     */
    private void shutdownTasks() {
        pendingActions.add(new Runnable() {
            public void run() {
                pauseAllTasksLocal(false, null);
                if (notificationHandlers != null) {
                    notificationHandlers.clear();
                }
                if (listeners != null) {
                    listeners.clear();
                }
                if (tasks != null) {
                    tasks.clear();
                }
                updateThread.stopUpdate();
            }
        });
        wakeUpdateThread();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Shared state is created before any action is queued, since the queued actions and the
        // update thread read these fields.
        stub = new DownloadManagerService$DownloadStub(this);
        listeners = new Hashtable<Integer, IDownloadListener>();
        context = this;
        tasks = new SortedHashTable<Integer, DownloadInfo>();
        pendingActions = new ConcurrentLinkedQueue<Runnable>();
        notification = new DownloadNotification(this);
        // Clears notifications left from an earlier run before tasks are reloaded.
        if (notification.mNotificationMgr != null)
            notification.mNotificationMgr.cancelAll();
        notificationHandlers = new Hashtable<Integer, BaseNotificationHandler>();
        // Restores scheduled tasks: each is put in the table and set paused. A task last running
        // is resumed if check passes; one last waiting is set waiting again only off mobile
        // networks, else it stays paused. The first waiting video, game and app task are
        // remembered for the steps below.
        pendingActions.add(new Runnable() {
            public void run() {
                ArrayList<DownloadInfo> downloads = DownloadHelper.getShedualTasks(context);
                DownloadInfo task, downloadVideo = null, downloadGame = null, downloadApp = null;
                for (int i = 0; i < downloads.size(); i++) {
                    task = downloads.get(i);
                    if (task != null && task.mId >= 0) {
                        tasks.put(task.mId, task);
                        task.updateControl(Downloads.CONTROL_PAUSED);
                        if (task.lastControl == Downloads.CONTROL_RUN) {
                            if (DownloadHelper.check(context, false, true, null, null,
                                    "video/virtual".equals(task.mMimeType)))
                                resumeTaskLocal(task.mId);
                        } else if (task.lastControl == Downloads.CONTROL_WAIT) {
                            if(!NetworkUtils.isMobileNetwork(context)){
                                task.updateControl(Downloads.CONTROL_WAIT);
                                if (downloadApp == null && "app".equals(task.channelType))
                                    downloadApp = task;
                                if (downloadGame == null && "game".equals(task.channelType))
                                    downloadGame = task;
                                if (downloadVideo == null && ("video/mp4".equals(task.mMimeType)||"video/virtual".equals(task.mMimeType)))
                                    downloadVideo = task;
                            }
                        }
                    }
                }
                // For each kind with no slot in use, its first waiting task is set paused and
                // resumed, since resumeTaskLocal would only toggle a waiting task to paused.
                if (videoCount <= 0 && downloadVideo != null) {
                    if (DownloadHelper.check(context, false, true, null, null,
                            "video/virtual".equals(downloadVideo.mMimeType))) {
                        downloadVideo.updateControl(Downloads.CONTROL_PAUSED);
                        resumeTaskLocal(downloadVideo.mId);
                    }
                }
                if (gameCount <= 0 && downloadGame != null) {
                    if (DownloadHelper.check(context, false, true, null, null, true)) {
                        downloadGame.updateControl(Downloads.CONTROL_PAUSED);
                        resumeTaskLocal(downloadGame.mId);
                    }
                }
                if (appCount <= 0 && downloadApp != null) {
                    if (DownloadHelper.check(context, false, true, null, null, true)) {
                        downloadApp.updateControl(Downloads.CONTROL_PAUSED);
                        resumeTaskLocal(downloadApp.mId);
                    }
                }
            }
        });

        // Runs after the restore, checking local files under the internal download dir.
        pendingActions.add(new Runnable() {
            public void run() {
                DownloadHelper.verifyLocal(context, DirectoryManager.DOWNLOAD_DIR);
            }
        });

        // The external directory is verified only when one is set and it is not "internal".
        final String downloadPath = ExtSdcardManager.getExtAppExtDir(context);
        if(downloadPath != null && !"internal".equals(downloadPath)) {
            pendingActions.add(new Runnable() {
                public void run() {
                    DownloadHelper.verifyLocal(context, downloadPath + "/");
                }
            });
        }

        // The worker starts only after all start-up actions are queued; receivers are registered
        // last.
        wakeUpdateThread();
        registerReceivers();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        return super.onStartCommand(intent, flag, startId);
    }

    /**
     * Runs for 100 on the handler; the listener stays registered.
     */
    public void onDelete(int mId) {
        if(listeners != null) {
            IDownloadListener listener = listeners.get(mId);
            if (listener != null) {
                listener.onDelete(mId);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Task cleanup happens in onUnbind; here only the receiver is released.
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * Runs for 101 on the handler; nothing happens when listeners is null. The listener hears the
     * failure first. APK, vas_ad, dynamic and skin tasks also lose their notification handler and
     * listener, so later callbacks for them are silent. A forced pause with pausedByUser true is
     * then queued; its 102 makes onPause free the slot, save lastControl 2 and retry waiting
     * tasks.
     */
    public void onFailure(final int mId, int arg) {
        LogUtils.error("download onfail");
        if (listeners != null) {
            IDownloadListener listener = listeners.get(mId);
            if (listener != null) {
                listener.onFailure(mId, arg);
                if (tasks != null && tasks.get(mId) != null) {
                    DownloadInfo task = tasks.get(mId);
                    if ("application/vnd.android.package-archive".equals(task.mMimeType) || "vas_ad".equals(task.mMimeType)
                            || "dynamic/download".equals(task.mMimeType) || "apk/skin".equals(task.mMimeType)) {
                        if (notificationHandlers != null
                                && notificationHandlers.get(mId) != null) {
                            notificationHandlers.remove(mId);
                        }
                        listeners.remove(mId);
                    }
                }
            }
            pendingActions.add(new Runnable() {
                public void run() {
                    pauseTaskLocal(mId, true, true);
                }
            });
            wakeUpdateThread();
        }
    }

    /**
     * Runs for 102, 107 and 108 on the handler. The task is set paused, the listener told and the
     * slot freed. With pauseWhenMobile nothing more happens.
     */
    public void onPause(int mId, float speed, float current, float total, boolean pauseWhenMobile) {
        LogUtils.error("download onPause " + videoCount);
        if (listeners != null) {
            DownloadInfo info = tasks.get(mId);
            if(info != null) {
                info.updateControl(Downloads.CONTROL_PAUSED);
                LogUtils.error("download onPause " + info.mTitle);
            }
            IDownloadListener listener = listeners.get(mId);
            if (listener != null) {
                listener.onPause(mId);
            }
            if (info != null) {
                releaseSlot(info);

                if(pauseWhenMobile) {
                    return;
                }

                // A manual pause is consumed: lastControl 2 is saved, waiting tasks are retried
                // directly on this thread, and the all-paused listener fires once and is cleared.
                if (info.pausedMnual) {
                    info.pausedMnual = false;
                    info.lastControl = 2;
                    DownloadHelper.updateControl(context, info.mId, info.lastControl);

                    resumePendingTasks(info.mId);
                    if(info.mIAllPausedListener != null) {
                        info.mIAllPausedListener.onAllPaused();
                        info.mIAllPausedListener = null;
                    }
                } else if (pendingTasks != null) {
                    DownloadInfo downloadInfo = null;
                    boolean mobilePending = false;
                    int size = pendingTasks.size();
                    for (int i = 0; i < size; i++) {
                        downloadInfo = pendingTasks.get(i);

                        // Any two videos match across mp4 and virtual, e.g. a parked video/virtual
                        // task is restarted after a video/mp4 task pauses; other kinds need an
                        // equal mime type.
                        mobilePending = ("video/mp4".equals(downloadInfo.mMimeType) || "video/virtual".equals(downloadInfo.mMimeType))
                                && ("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType));
                        if (downloadInfo != null && ((info.mMimeType != null && info.mMimeType.equals(downloadInfo.mMimeType)) || mobilePending)) {
                            if (DownloadHelper.check(context, false, false, null, null,
                                    false)) {
                                final DownloadInfo info1 = downloadInfo;
                                this.pendingActions.add(new Runnable() {
                                    public void run() {
                                        LogUtils.error("download wake up pending " + info1.mId);
                                        resumeTaskLocal(info1.mId);
                                    }
                                });
                                wakeUpdateThread();
                                // One parked task per pause: it is removed and the loop stops, so
                                // the index shift from remove does not matter.
                                pendingTasks.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs for 104 on the handler.
     */
    public void onStart(int mId) {
        if(listeners != null) {
            IDownloadListener listener = listeners.get(mId);
            if (listener != null) {
                listener.onStart(mId);
            }
        }
    }

    /**
     * Runs for 105 on the handler; nothing happens when listeners is null. The slot is freed, with
     * a null task ignored, the task leaves the table, and a waiting all-paused listener fires. An
     * mp4 task shows a completion toast when the player setting allows it. The notification is
     * cleared, the listener told and unregistered, and a retry of waiting tasks is queued for the
     * freed slot.
     */
    public void onSuccess(String arg, int mId) {
        if (listeners != null) {
            if (tasks != null) {
                DownloadInfo task = tasks.get(mId);
                releaseSlot(task);
                tasks.remove(mId);
                if (task != null && task.mIAllPausedListener != null) {
                    task.mIAllPausedListener.onAllPaused();
                    task.mIAllPausedListener = null;
                }
                if (task != null && "video/mp4".equals(task.mMimeType)) {
                    if(PlayerSettings.getDownloadFinishedReceived(context)) {
                        ChannelDetailToastUtil.showCustomToast(context, task.mTitle + " 下载完成", Toast.LENGTH_SHORT, true);
                    }
                }
            }
            if (notificationHandlers != null && notificationHandlers.get(mId) != null) {
                notificationHandlers.remove(mId);
            } else
            if (notification != null) {
                notification.cancelNotification(arg, mId);
            }
            IDownloadListener listener = listeners.get(mId);
            if(listener != null) {
                listener.onSuccess(mId);
                listeners.remove(mId);
            }
            queueResumePending(mId);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (notification != null && notification.mNotificationMgr != null) {
            // Dropping the notification makes later paths that test notification for null skip
            // notification updates; shutdownTasks is then queued.
            notification.mNotificationMgr.cancelAll();
            notification = null;
        }
        shutdownTasks();
        return super.onUnbind(intent);
    }
}
