/*
 * Posted with a 200 ms delay by LongRecommendClickListener; when it runs, it asks the refresh view
 * to stop rotating.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

class LongRecommendRefreshTask implements Runnable {
    final LongRecommendClickListener listener;

    LongRecommendRefreshTask(LongRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.refreshView.requestStop();
    }
}
