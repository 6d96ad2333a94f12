/*
 * Serves bound clients by handing each state-changing request (add, delete, pause, resume) to the
 * owning service as a Runnable on its pendingActions queue and then waking the update thread.
 * Those requests run later, in order, and the caller returns at once, so the long results here are
 * fixed values (0) rather than task ids. Read calls such as getTask, getTasks and getAllTasks go
 * straight to the service's in-memory table or to DownloadHelper on the caller's thread. Add and
 * resume requests are first gated by DownloadHelper.check and are dropped when it returns false.
 */
package com.zalnera.android.download.extend;

import android.os.Binder;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;

import java.util.ArrayList;

/**
 * Holds the owning service and reads and writes its package-visible fields directly
 * (pendingActions, tasks, listeners, notificationHandlers, handler, context); getService returns
 * this same object, so the binder and the interface are one.
 */
class DownloadManagerService$DownloadStub extends Binder implements IDownloadInterface, IDownloadBinder {
    final DownloadManagerService service;

    DownloadManagerService$DownloadStub(DownloadManagerService service) {
        super();
        this.service = service;
    }

    @Override
    public void deleteAllTasks(final String channelType, final boolean needQueue) {
        // Queued rather than run here so the deletion is serialized with every other mutation on
        // the update thread; waking after the add ensures a sleeping or stopped thread finds the
        // action.
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.deleteAllTasksLocal(channelType, needQueue);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void deleteAllTasks(final int[] ids) {
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.deleteAllTasksLocal(ids);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public long deleteTask(int id, boolean resumePending) {
        // Copied into finals so the anonymous Runnable can capture them; the values are fixed at
        // call time, not when the queued action runs.
        final int i = id;
        final boolean r = resumePending;
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.deleteTaskLocal(i, r);
            }
        });
        service.wakeUpdateThread();
        // Returns 0 before the deletion has run; the caller learns of it through onDelete on the
        // task's listener.
        return 0;
    }

    @Override
    public ArrayList<DownloadInfo> getTasks(String channelVid) {
        // Reads run on the binder caller's thread without going through the queue, so they can
        // observe the table between two queued actions.
        return service.getTasksLocal(channelVid);
    }

    @Override
    public DownloadInfo getTask(int id) {
        return service.getTaskLocal(id);
    }

    @Override
    public int getDownloadCount(String channelType) {
        return service.getDownloadCount(service.context, channelType);
    }

    @Override
    public ArrayList<DownloadInfo> getAllTasks(String channelType) {
        // Video tasks are selected by mime type, game and app tasks by channelType; see
        // getTasksByType.
        return service.getTasksByType(channelType);
    }

    @Override
    public void resumeAllTask(String channelType) {
    }

    @Override
    public void resumeAllTask(final boolean updateControl) {
        // When the check fails nothing is queued and the caller gets no signal.
        if (!DownloadHelper.check(service.context, false, false, null, null, false)) {
            return;
        }

        service.pendingActions.add(new Runnable() {
            public void run() {
                service.resumeAllTasksLocal(updateControl);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public long addTask(DownloadInfo task,
            final IDownloadListener downloadListener) {
        final DownloadInfo info = task;
        // A passing check queues addTaskLocal, which inserts the row, picks a slot and reports the
        // new id through onTaskAdd.
        if (DownloadHelper.check(service.context, false, false, null, null, false)) {
            service.pendingActions.add(new Runnable() {
                public void run() {
                    service.addTaskLocal(info, downloadListener);
                }
            });
            service.wakeUpdateThread();
        } else if (downloadListener != null) {
            // A refused add still answers the listener: message 106 with arg1 -1 makes the handler
            // call onTaskAdd(-1), the same callback addTaskLocal sends with a real id.
            service.handler.sendMessage(service.handler.obtainMessage(106, -1, 0, downloadListener));
        }
        return 0;
    }

    @Override
    public long addTask(String title, String url, IDownloadListener downloadListener) {
        DownloadInfo info;
        // A null or empty url returns -1 without queuing; otherwise a bare DownloadInfo carrying
        // only uri and title goes through the other addTask, which returns 0.
        if (url == null || "".equals(url)) {
            return -1;
        } else {
            info = new DownloadInfo();
            info.mUri = url;
            info.mTitle = title;
            return addTask(info, downloadListener);
        }
    }

    @Override
    public void pauseAllTasks(boolean pausedByUser, final IDownloadListener.IAllPausedListener mIAllPausedListener) {
        final boolean pausedByUserFlag = pausedByUser;
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.pauseAllTasksLocal(pausedByUserFlag, mIAllPausedListener);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void pauseAllTasks(final boolean pausedByUser, final IDownloadListener$IPausingListener listener, final IDownloadListener.IAllPausedListener mIAllPausedListener) {
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.pauseAllTasksWithListeners(pausedByUser, listener, mIAllPausedListener);
            }
        });
        service.wakeUpdateThread();
    }


    @Override
    public void pauseAllTasks(String channelType, boolean needQueue) {
        final String type = channelType;
        final boolean queue = needQueue;
        service.pendingActions.add(new Runnable() {
            public void run() {
                // Unlike the other pause calls, this path releases slots itself and can queue a
                // retry of waiting tasks; see suspendTasksByType.
                service.suspendTasksByType(type, queue);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void pauseTask(int id, boolean pausedByUser) {
        final int index = id;
        final boolean pausedByUserFlag = pausedByUser;
        service.pendingActions.add(new Runnable() {
            public void run() {
                // updateControl false: pauseTaskLocal ignores the request unless the task's
                // control is 1 (running).
                service.pauseTaskLocal(index, pausedByUserFlag, false);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void pauseTask(int id, boolean pausedByUser, final IDownloadListener$IPausingListener listener) {
        final int index = id;
        final boolean pausedByUserFlag = pausedByUser;
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.pauseTaskWithListener(index, pausedByUserFlag, false, listener);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void pauseTasks(final String channelVid, final boolean syncMode, final IDownloadListener.IAllPausedListener allPausedListener) {
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.pauseTasksLocal(channelVid, syncMode, false, allPausedListener);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void pauseTasks(final String channelVid, final boolean syncMode, final IDownloadListener$IPausingListener listener, final IDownloadListener.IAllPausedListener allPausedListener) {
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.pauseTasksWithListeners(channelVid, syncMode, false, listener, allPausedListener);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void resumeTask(int id) {
        if (!DownloadHelper.check(service.context, false, false, null, null, false)) {
            return;
        }
        final int index = id;
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.resumeTaskLocal(index);
            }
        });
        service.wakeUpdateThread();
    }

    @Override
    public void resumeTasks(String channelVid, boolean updateControl) {
        if (!DownloadHelper.check(service.context, false, false, null, null, false)) {
            return;
        }
        final String channelId = channelVid;
        final boolean control = updateControl;
        service.pendingActions.add(new Runnable() {
            public void run() {
                service.resumeTasksLocal(channelId, control);
            }
        });

        service.wakeUpdateThread();
    }

    @Override
    public DownloadInfo getTask(String appSid) {
        // Linear scan for the first game or app task whose appSid equals the argument; null when
        // no table, no key list or no match.
        if (service.tasks != null) {
            ArrayList<Integer> ids = service.tasks.getKeys();
            if (ids == null) {
                return null;
            }
            int i, count = ids.size();
            int id = 0;
            for (i = 0; i < count; i++) {
                try {
                    // Any exception while reading a key turns it into -1, which the id >= 0 test
                    // then skips.
                    id = ids.get(i);
                } catch (Exception e) {
                    id = -1;
                }
                if (id >= 0) {
                    DownloadInfo task = service.tasks.get(id);
                    if (task != null
                            && ("game".equals(task.channelType) || "app"
                                    .equals(task.channelType))
                            && task.appSid.equals(appSid)) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void scanLocal() {
        // Runs synchronously on the caller's thread with fromUI false, so files MediaStore did not
        // list are not added.
        service.scanLocalFiles(false);
    }

    @Override
    public void setDownloadListener(int idx,
            IDownloadListener downloadListener) {
        if (service.listeners != null) {
            // A null listener unregisters the task id; a non-null one replaces any earlier
            // listener for it.
            if (downloadListener == null) {
                service.listeners.remove(idx);
            } else {
                service.listeners.put(idx, downloadListener);
            }
        }
    }

    @Override
    public void setNotificationHandler(int channelVid,
            BaseNotificationHandler handler) {
        // A null handler is ignored and does not remove an existing entry.
        if (service.notificationHandlers != null && handler != null) {
            service.notificationHandlers.put(channelVid, handler);
        }
    }

    @Override
    public ArrayList<DownloadInfo> getFinishedTasks(String channelType) {
        // Reads finished tasks through DownloadHelper rather than the in-memory table; null when
        // context has not been set.
        return service.context != null ? DownloadHelper.getFinishedTasks(
                service.context, channelType) : null;
    }


    /** The binder is the download interface itself. */
    @Override
    public IDownloadInterface getService() {
        return this;
    }
}
