package com.zalnera.android.data.user;

import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TaskRunner;

import java.util.concurrent.Callable;

/**
 * Runs a request in the background and hands its reply to a ResponseCallback on the main thread:
 * onSuccess then onResult when there is one, onResult with null when the request failed.
 */
public final class AsyncRequest {

    private AsyncRequest() {
    }

    public static <T> void run(final Callable<T> request, final ResponseCallback<T> callback) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                T reply;
                try {
                    reply = request.call();
                } catch (Exception e) {
                    LogUtils.error("request failed: " + e);
                    reply = null;
                }
                final T result = reply;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        }
                        callback.onResult(result);
                    }
                });
            }
        });
    }
}
