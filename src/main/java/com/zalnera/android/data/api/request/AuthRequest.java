package com.zalnera.android.data.api.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.user.AsyncRequest;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.concurrent.Callable;

/** Asks the VIP service whether the user may play the content (see AuthResult). */
public class AuthRequest {

    static final String URL = "https://vip.service.example/auth/check";

    private final Context context;
    private final AuthParams params;

    public AuthRequest(Context context, AuthParams params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    /**
     * Asks in the background and reads the JSON reply as type; the callback hears it on the main
     * thread (onSuccess then onResult), or onResult with null when the call failed.
     */
    public <T> void execute(final Class<T> type, ResponseCallback<T> callback) {
        AsyncRequest.run(new Callable<T>() {
            @Override
            public T call() {
                return fetch(type);
            }
        }, callback);
    }

    private <T> T fetch(Class<T> type) {
        Bundle b = params == null ? new Bundle() : params.toBundle();
        ApiUrlHelper.appendParams(b, context);
        BaseLocalModel reply = HttpUtils.httpGets(URL, b);
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300
                || TextUtils.isEmpty(reply.getData())) {
            return null;
        }
        try {
            return new Gson().fromJson(reply.getData(), type);
        } catch (Exception e) {
            LogUtils.error("auth reply not read: " + e);
            return null;
        }
    }
}
