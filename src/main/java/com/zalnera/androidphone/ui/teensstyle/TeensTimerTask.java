/*
 * Timer task that TeensTimeManager runs each minute. While the lock page is in front it moves
 * startTime to now, so that time goes uncounted, then it runs checkLock.
 */
package com.zalnera.androidphone.ui.teensstyle;

import java.util.TimerTask;

class TeensTimerTask extends TimerTask {

    final TeensTimeManager manager;

    TeensTimerTask(TeensTimeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (TeensLockActivity.isForeground) {
            manager.startTime = System.currentTimeMillis();
        }
        manager.checkLock();

    }

}
