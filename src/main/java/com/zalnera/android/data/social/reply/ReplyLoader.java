package com.zalnera.android.data.social.reply;

import android.content.Context;

import com.zalnera.android.data.social.SocialApi;
import com.zalnera.android.data.user.ResponseCallback;

/** Loads a page of the replies to a user in the background (see SocialApi.load). */
public class ReplyLoader {

    private final Context context;
    private final ReplyRequest request;

    public ReplyLoader(Context context, ReplyRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    public <T> void load(Class<T> type, ResponseCallback<T> callback) {
        SocialApi.load(context, "replies", request.toParams(), type, callback);
    }
}
