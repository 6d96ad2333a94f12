/*
 * Posted with a 200 ms delay by ShortRecommendClickListener; when it runs, it asks the refresh
 * view to stop rotating.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

class ShortRecommendRefreshTask implements Runnable {
    final ShortRecommendClickListener listener;

    ShortRecommendRefreshTask(ShortRecommendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.refreshView.requestStop();
    }
}
