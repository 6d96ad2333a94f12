/*
 * Background thread that drives an AdView countdown once per second. It posts text updates to the
 * view's UI thread, fires image and text monitor posts at set seconds, and notifies the view's
 * handler and the outer handler when it ends. It reads and decrements the view's remainingSeconds
 * from its own thread and reaches the view through a weak reference, so any failure, including a
 * cleared reference, ends the run in the outer catch.
 */
package com.zalnera.androidpad.layout;

import com.zalnera.android.util.Logger;

import java.lang.ref.WeakReference;

/**
 * 广告倒计时线程
 */
public class AdView$AdCountDownThread extends Thread {
    final  AdView adView;
    private boolean running = true;
    WeakReference<AdView> adViewRef;
    public AdView$AdCountDownThread(AdView adView,AdView viewRef) {
        this.adView = adView;
        adViewRef = new WeakReference<AdView>(viewRef);
    }

    @Override
    public void run() {
        try {
            //构造函数是在主线程中执行的，即AdCountDownThread的持有者线程，但是run方法却是在AdCountDownThread自己的线程中执行的，且只能在start()之后才会执行。
            adViewRef.get().remainingSeconds = adViewRef.get().adDuration;
            adViewRef.get().handler.sendEmptyMessage(9005);
            // Counts down inclusively to 0: with adDuration 3 the body runs for 3, 2, 1 and 0,
            // about four seconds in all. The image monitor fires on the first pass and the text
            // monitor when one second remains.
            while (adViewRef.get().remainingSeconds >= 0 && running) {
                try {
                    adViewRef.get().countdownText.post(new CountdownTextUpdater(this));

                    if (adViewRef.get().playOnCountdown && adViewRef.get().remainingSeconds == adViewRef.get().adDuration) {
                        adView.postImageAd();
                    } else if (adViewRef.get().playOnCountdown && adViewRef.get().remainingSeconds == 1){
                        adView.postTextAd();
                    }
                    //显示倒计时，模拟倒计时1秒
                    Thread.sleep(1000);
                    // An interrupt during the sleep skips this decrement, so the same second
                    // repeats.
                    adViewRef.get().remainingSeconds -= 1;

                } catch (InterruptedException e) {
                    Logger.logException(e.toString(),e);
                }
            }

            // After the loop, the view's handler gets 9006 and then 10, and the outer handler, if
            // set, also gets 10.
            adViewRef.get().handler.sendEmptyMessage(9006);
            adViewRef.get().handler.sendEmptyMessage(10);
            if (adViewRef.get().outHandler != null) {
                adViewRef.get().outHandler.sendEmptyMessage(10);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

}
