/*
 * Loads a page of a user's messages: the request becomes the parameters (uid, pagekey, nexttoken)
 * of the "messages" call, and SocialApi.load hands the reply, read as the type given, to the
 * callback.
 */
package com.zalnera.android.data.social.message;

import android.content.Context;

import com.zalnera.android.data.social.SocialApi;
import com.zalnera.android.data.user.ResponseCallback;

/** Loads a page of a user's messages in the background (see SocialApi.load). */
public class MessageListLoader {

    private final Context context;
    private final MessageRequest request;

    public MessageListLoader(Context context, MessageRequest request) {
        // The application context is kept, so the loader never holds an activity.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    public <T> void load(Class<T> type, ResponseCallback<T> callback) {
        SocialApi.load(context, "messages", request.toParams(), type, callback);
    }
}
