/*
 * Runnable handed to ThreadPool by ChannelSecondaryBaseView.loadData; it only calls the view's
 * getData on whatever thread runs it.
 */
package com.zalnera.androidphone.ui.detail.dialog;

/**
 * 加载对应view的数据
 * 
 */
class ViewDataTask implements Runnable {
    final ChannelSecondaryBaseView view;

    ViewDataTask(ChannelSecondaryBaseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.getData();
    }
}
