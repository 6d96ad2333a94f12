/*
 * Runs the member-info request on a ThreadPool worker, sending each map entry as a string query
 * value, and posts the outcome back to the main thread. load builds the query, calls
 * HttpUtils.httpGets and reads the model's data; deliver then calls either onLoaded or onFailed,
 * never both. With a null callback the request still runs but nothing is reported.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.sports.MemberInfoHandler;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.IOException;
import java.util.Map;

/**
 * Asks the member service for a user's P-money (its member-info address) with the given
 * parameters off the main thread, and hands the reply's text, or what went wrong, to the callback
 * on the main thread.
 */
public class HttpLoader {

    /** Hears how the request ended. */
    public interface Callback {
        void onLoaded(String reply);

        void onFailed(Exception error);
    }

    /**
     * Tied to the main looper, so callbacks run on the UI thread whichever thread called load.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(Context context, final Map<String, String> params, final Callback callback) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Bundle query = new Bundle();
                // A null map sends the request with an empty query.
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        query.putString(e.getKey(), e.getValue());
                    }
                }
                String reply = null;
                Exception error = null;
                try {
                    BaseLocalModel model = HttpUtils.httpGets(new MemberInfoHandler("").getRequestUrl(), query);
                    reply = model == null ? null : model.getData();
                    // A null model or empty data counts as failure: "no reply (code)" when a model
                    // came back, plain "no reply" otherwise.
                    if (TextUtils.isEmpty(reply)) {
                        error = new IOException("no reply"
                                + (model == null ? "" : " (" + model.getErrorCode() + ")"));
                    }
                } catch (Exception e) {
                    // An exception from building the URL or the request becomes the failure, and
                    // reply stays null.
                    error = e;
                }
                deliver(callback, reply, error);
            }
        });
    }

    private void deliver(final Callback callback, final String reply, final Exception error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFailed(error);
                } else {
                    callback.onLoaded(reply);
                }
            }
        });
    }
}
