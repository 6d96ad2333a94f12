/*
 * A Runnable that DanmuManager posts to its Handler. When it runs on that handler's thread, it
 * appends one danmu to the manager's list while holding the manager's lock, then notifies any
 * count listener.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import com.zalnera.androidphone.danmu.data.DanmuData;

class DanmuAddTask implements Runnable {
    final DanmuManager manager;
    final DanmuData danmu;

    DanmuAddTask(DanmuManager manager, DanmuData danmu) {
        this.manager = manager;
        this.danmu = danmu;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            manager.danmuList.add(danmu);
            if (manager.countListener != null)
                manager.countListener.onCountChanged(1);
        }
    }
}
