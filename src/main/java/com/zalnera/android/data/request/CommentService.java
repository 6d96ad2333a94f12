package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.user.AsyncRequest;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.network.HttpUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * The comment service of the pad's detail screens: its actions (report, up, vote) and the
 * replies of a comment. An action's reply {"errorcode": 0, ...} means it was done.
 */
public final class CommentService {

    public static final String URL = "http://p.comment.video.example/api/v1/";

    private CommentService() {
    }

    /** The reply's text, or null when the call failed. */
    static String request(Context context, String api, Bundle params, boolean post) {
        Bundle b = params == null ? new Bundle() : new Bundle(params);
        ApiUrlHelper.appendParams(b, context);
        BaseLocalModel reply = post ? HttpUtils.httpPost(URL + api, b) : HttpUtils.httpGets(URL + api, b);
        if (reply == null || reply.getErrorCode() < 200 || reply.getErrorCode() >= 300
                || TextUtils.isEmpty(reply.getData())) {
            return null;
        }
        return reply.getData();
    }

    /** The reply of an action when it was done (errorcode 0), else null. */
    static String done(String reply) {
        if (reply == null) {
            return null;
        }
        try {
            return new JSONObject(reply).optInt("errorcode", -1) == 0 ? reply : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts the action in the background; the callback hears on the main thread the reply when
     * it was done (onSuccess, then onResult), or onResult with null.
     */
    public static void act(final Context context, final String api, final Bundle params,
            ResponseCallback<String> callback) {
        AsyncRequest.run(new Callable<String>() {
            @Override
            public String call() {
                return done(request(context, api, params, true));
            }
        }, callback);
    }
}
