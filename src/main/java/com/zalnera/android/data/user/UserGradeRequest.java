package com.zalnera.android.data.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ThreadPool;

import org.json.JSONObject;

/** Fetches the signed-in user's grade in the background and hands it to a callback. */
public class UserGradeRequest extends AccountRequest {

    public UserGradeRequest(Context context) {
        super(context);
        this.username = AccountPreferences.getUsername(context);
        this.loginToken = AccountPreferences.getLoginToken(context);
    }

    /**
     * Sends the request on the thread pool; the callback hears of a reply on the main thread and
     * nothing when the call fails.
     */
    public void get(Class<UserGradeResult> type, final ResponseCallback<UserGradeResult> callback) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                JSONObject json = PassportClient.call(GradeRequest.PATH, PassportClient.params(UserGradeRequest.this), false);
                if (json == null || callback == null) {
                    return;
                }
                final UserGradeResult result = GradeRequest.parse(json);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if ("0".equals(result.errorCode)) {
                            callback.onSuccess(result);
                        }
                        callback.onResult(result);
                    }
                });
            }
        });
    }
}
