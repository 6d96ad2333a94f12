/*
 * Timer tick for a start-page ad. Unless paused, each run advances the elapsed count under the
 * view's lock and passes elapsed and total milliseconds to the view. It also posts code 5 and code
 * 9 with the ad index, each at most once until reset() clears the flags, the totals and the pause.
 */
package com.zalnera.androidphone.ad.layout;

import com.zalnera.android.util.LogUtils;

import java.util.TimerTask;

class StartPageAdTimerTask extends TimerTask {

    final StartPageAdView view;

    private volatile boolean paused = false;

    private int elapsedMs;

    private boolean zeroReached = false;

    private boolean closeSent = false;

    public volatile int  totalSeconds;

    /**
     * 广告播放到此时长时关闭
     */
    public volatile int closeAtSeconds;

    StartPageAdTimerTask(StartPageAdView view) {
        this.view = view;
    }

    public void pause() {
        this.paused = true;
    }

    public void reset() {
        this.paused = false;
        this.elapsedMs = 0;
        this.zeroReached = false;
        this.closeSent = false;
        this.closeAtSeconds = 0;
        this.totalSeconds = 0;
    }

    @Override
    public void run() {
        // The flag is checked again after taking the lock, so a pause that arrives while the tick
        // waits for the lock still skips it.
        if (!this.paused) {
            view.lock.lock();
            try {
                if (!this.paused) {
                    // Each tick adds countdownPeriod to the millisecond counter.
                    elapsedMs += StartPageAdView.countdownPeriod;
                    LogUtils.info("adlog: count time");
                    int elapsdSecond = elapsedMs / 1000;
                    view.updateCountdown(
                            elapsedMs,
                            totalSeconds * 1000);
                    // An elapsedMs below 1000 divides to 0; the flag lets only the first such tick
                    // post code 5.
                    if (elapsdSecond == 0 && !zeroReached) {
                        zeroReached = true;
                        view.handler
                                .sendMessage(view.handler.obtainMessage(
                                        5,
                                        view.adIndex, 0, null));
                    }
                    // With closeAtSeconds at 15, the tick that reaches 15000 ms posts code 9 once.
                    // While closeAtSeconds is 0, the very first tick already qualifies.
                    if (elapsdSecond >= closeAtSeconds && !closeSent) {
                        closeSent = true;
                        view.handler
                                .sendMessage(view.handler.obtainMessage(
                                        9, view.adIndex, 0, null));
                    }
                }
            } finally {
                view.lock.unlock();
            }
        }
    }
}
