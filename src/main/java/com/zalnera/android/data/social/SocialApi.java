package com.zalnera.android.data.social;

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

import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * The social service of the user centre (follows, friends, messages, replies): its requests, and
 * the JSON replies read into the models under their own member names. A call that failed gives
 * null.
 */
public final class SocialApi {

    public static final String URL = "http://way.service.example/social/";

    private SocialApi() {
    }

    /** The reply to a GET of the api with params and the common parameters; null when it failed. */
    public static String get(Context context, String api, Bundle params) {
        Bundle query = params == null ? new Bundle() : new Bundle(params);
        ApiUrlHelper.appendParams(query, context);
        return text(HttpUtils.httpGets(URL + api, query));
    }

    /** The same with a POST. */
    public static String post(Context context, String api, Bundle params) {
        Bundle form = params == null ? new Bundle() : new Bundle(params);
        ApiUrlHelper.appendParams(form, context);
        return text(HttpUtils.httpPost(URL + api, form));
    }

    private static String text(BaseLocalModel reply) {
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300
                || TextUtils.isEmpty(reply.getData())) {
            return null;
        }
        return reply.getData();
    }

    public static <T> T read(String reply, Class<T> type) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            return new Gson().fromJson(reply, type);
        } catch (Exception e) {
            LogUtils.error("social reply not read as " + type.getSimpleName() + ": " + e);
            return null;
        }
    }

    /** An action's reply {"errorcode": 0, ...}: the object when it was done, else null. */
    public static JSONObject done(String reply) {
        if (TextUtils.isEmpty(reply)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(reply);
            return json.optInt("errorcode", -1) == 0 ? json : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks in the background and reads the reply as type; the callback hears it on the main
     * thread: onSuccess then onResult, or onResult with null when the call failed.
     */
    public static <T> void load(final Context context, final String api, final Bundle params, final Class<T> type,
            ResponseCallback<T> callback) {
        AsyncRequest.run(new Callable<T>() {
            @Override
            public T call() {
                return read(get(context, api, params), type);
            }
        }, callback);
    }

    /** A bundle of the key and value pairs, leaving out the null values. */
    public static Bundle params(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                b.putString(keyValues[i], keyValues[i + 1]);
            }
        }
        return b;
    }
}
