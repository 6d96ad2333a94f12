/*
 * Runs the service's queued actions one at a time on a single worker thread: under the queue's
 * monitor it polls one Runnable, runs it, and loops; when the queue is empty it waits on its own
 * monitor until wakeUpdateThread notifies it. An exception from an action is logged and the loop
 * goes on. stopUpdate only sets a flag read at the top of each pass, so the thread ends after the
 * action in progress.
 */
package com.zalnera.android.download.extend;

import com.zalnera.android.util.LogUtils;

class DownloadManagerService$UpdateThread extends Thread {
    final DownloadManagerService service;
    private boolean stopped;

    DownloadManagerService$UpdateThread(DownloadManagerService service) {
        super();
        stopped = false;
        this.service = service;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void run() {
        do {
            if (stopped)
                return;
            try {
                synchronized (service.pendingActions) {
                    if (!service.pendingActions.isEmpty()) {
                        Runnable r = service.pendingActions.poll();
                        try {
                            r.run();
                        } catch (Exception e) {
                            LogUtils.error("download add task error! " + e);
                        }
                        // Going straight back to the top drains the whole queue before the thread
                        // sleeps again.
                        continue;
                    }
                    synchronized (service.updateThread) {
                        // Sleeps until wakeUpdateThread notifies this monitor. The queue is checked
                        // again under it: an action queued since the check above may already have
                        // sent its notify, which no waiting thread took.
                        if (service.pendingActions.isEmpty())
                            service.updateThread.wait();
                    }
                }
            } catch (Exception e) {
                LogUtils.error("download update download error! " + e);
                continue;
            }
        } while (true);
    }

    public void stopUpdate() {
        stopped = true;
    }
}
