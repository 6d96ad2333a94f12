/*
 * Delivers load results to a channel view on the handler's thread. It keeps only a weak reference,
 * so a pending message does not keep the view alive.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ChannelSecondaryHandler extends Handler {

    WeakReference<ChannelSecondaryBaseView> viewRef;

    public ChannelSecondaryHandler(ChannelSecondaryBaseView view) {
        viewRef = new WeakReference<ChannelSecondaryBaseView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ChannelSecondaryBaseView view = viewRef.get();
        // The view has been collected, so the message is dropped.
        if (view == null) {
            return;
        }
        switch (msg.what) {
            // 数据加载成功
            case 17:
                // msg.obj goes unchecked into onDataLoaded, and the failure case passes an empty
                // error string.
                view.onDataLoaded(msg.obj);
                break;
            // 数据加载失败
            case 18:
                view.onLoadError("");
                break;
            default:
                break;
        }
    }
}
