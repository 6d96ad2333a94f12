/*
 * Loads the user's messages after a token: the request's uid and nexttoken are the parameters of
 * the "messages/next" call, and SocialApi.load gives the reply, read as the type given, to the
 * callback.
 */
package com.zalnera.android.data.social.message;

import android.content.Context;

import com.zalnera.android.data.social.SocialApi;
import com.zalnera.android.data.user.ResponseCallback;

/** Loads the user's messages after a token in the background (see SocialApi.load). */
public class NextTokenLoader {

    private final Context context;
    private final NextTokenRequest request;

    public NextTokenLoader(Context context, NextTokenRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    public <T> void load(Class<T> type, ResponseCallback<T> callback) {
        SocialApi.load(context, "messages/next", request.toParams(), type, callback);
    }
}
