package com.zalnera.android.data.social.message;

import android.content.Context;

import com.zalnera.android.data.social.SocialApi;
import com.zalnera.android.data.user.ResponseCallback;

/** Loads how many new messages a user has ({"count"}) in the background (see SocialApi.load). */
public class MessageLoader {

    private final Context context;
    private final String uid;

    public MessageLoader(Context context, String uid) {
        this.context = context.getApplicationContext();
        this.uid = uid;
    }

    public <T> void load(Class<T> type, ResponseCallback<T> callback) {
        SocialApi.load(context, "messages/count", SocialApi.params("uid", uid), type, callback);
    }
}
