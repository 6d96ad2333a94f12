/*
 * Runnable that, when run, reports the end of the marquee to the scroll view's marqueeListener,
 * which must already be set.
 */
package com.zalnera.androidphone.layout;

class AutoScrollRunnable implements Runnable {

    final AutoScrollTextView scrollView;

    AutoScrollRunnable(AutoScrollTextView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.marqueeListener.onMarqueeEnd();
    }
}
