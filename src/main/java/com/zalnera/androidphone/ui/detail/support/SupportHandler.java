/*
 * Delivers vote results on the looper of the thread that created it. It holds the VoteLoader
 * weakly and passes a message on only while that loader is alive, has a callback and still has the
 * same requestId. Replies for older requests are therefore dropped.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;

import java.lang.ref.WeakReference;

/**
 * Handler holding a weak reference to avoid memory leak.
 */
final class SupportHandler extends Handler {

    private WeakReference<VoteLoader> callbackRef;

    public SupportHandler(VoteLoader callback) {
        super();
        callbackRef = new WeakReference<VoteLoader>(callback);
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg == null || callbackRef == null
                || callbackRef.get() == null
                || callbackRef.get().callback == null
                || msg.arg1 != callbackRef.get().requestId) {
            return;
        }

        switch (msg.what) {
            case 1:
                if (callbackRef.get().callback != null) {
                    callbackRef.get().callback.onSupportLoaded((ShortDramaSupportModel) msg.obj); // 获取顶踩成功
                }
                break;
            case 2:
                // Failure hands the callback a freshly built model rather than anything from the
                // fetch.
                if (callbackRef.get().callback != null)
                    callbackRef.get().callback.onSupportEmpty(new ShortDramaSupportModel());
                break;
            default:
                break;
        }
    }

}
